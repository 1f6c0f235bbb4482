/*
 * Runs when first-install init finishes. It swaps the loading box for the success box, then waits
 * for OK, which reopens LoginActivity fresh and closes this one.
 */
package authflow;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.belnenia.app.ui.auth.LoginActivity;

/**
 * First install: once init has loaded the settings, the loading box gives way to the success box
 * (after at least one second on screen); its OK opens the login form.
 */
public final class SplashCallback implements Runnable, View.OnClickListener {
    public final LoginActivity activity;
    public final long startMs;

    public SplashCallback(LoginActivity activity, long startMs) {
        this.activity = activity;
        this.startMs = startMs;
    }

    @Override
    public final void run() {
        // Makes the loading box stay up at least one second from startMs. If init ends 300 ms in,
        // wait is 700; if it ends 1500 ms in, wait is -500 and is clamped to 0.
        long wait = 1000L - (System.currentTimeMillis() - startMs);
        activity.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the screen is finishing when the delay ends, the boxes are left alone.
                if (activity.isFinishing()) return;
                activity.loadingLayout.setVisibility(View.GONE);
                LinearLayout success = activity.successLayout;
                success.setVisibility(View.VISIBLE);
                // The OK text is the last view of the success box.
                success.getChildAt(success.getChildCount() - 1).setOnClickListener(SplashCallback.this);
            }
        }, Math.max(0L, wait));
    }

    @Override
    public final void onClick(View v) {
        // A new LoginActivity starts before this one finishes, so Back does not return to the
        // splash state.
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
