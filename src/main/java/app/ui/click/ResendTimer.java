/*
 * Counts down millis in one-second ticks and does nothing per tick. When it ends, it re-enables
 * the host's Retry button unless the host is marked destroyed.
 */
package app.ui.click;

import android.os.CountDownTimer;

import com.belnenia.app.ui.NoConnectionActivity;

/** Keeps Retry disabled until the time runs out. */
public final class ResendTimer extends CountDownTimer {
    public final NoConnectionActivity host;

    public ResendTimer(NoConnectionActivity host, long millis) {
        super(millis, 1000L);
        this.host = host;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        // The destroyed check keeps a late finish from touching the button of a screen that has
        // already gone.
        if (!host.destroyed) host.retryButton.setEnabled(true);
    }
}
