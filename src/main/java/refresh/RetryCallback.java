/*
 * Two roles chosen at construction, each treating host as a different activity. onServerChecked
 * serves the no-connection screen and is reached through ApiTask kind 8. onRefresh serves the QR
 * screen's swipe-to-refresh. Calling either on the other role's host fails its cast with
 * ClassCastException.
 */
package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnenia.app.GameApp;
import com.belnenia.app.ui.NoConnectionActivity;
import com.belnenia.app.ui.wallet.AddFundQrActivity;

import startup.InitTask;

/**
 * Kind 1 takes the no-connection screen's retry answer: the screen closes when the server is
 * back, and the start-up init that opened it goes on; or it says the server is down. Kind 4 is
 * the QR screen's pull-to-refresh.
 */
public final class RetryCallback implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object host;

    public RetryCallback(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    public final void onServerChecked(boolean serverUp) {
        NoConnectionActivity activity = (NoConnectionActivity) host;
        // The answer arrives on the main thread, possibly after the screen has gone, so a
        // destroyed screen is left alone.
        if (activity.destroyed) return;
        if (serverUp) {
            activity.finish();
            // The pending init is taken and cleared before it runs, so a second good check cannot
            // resume it twice. It resumes with true, which skips its own check and goes straight
            // to the settings load.
            InitTask pending = GameApp.pendingInit;
            GameApp.pendingInit = null;
            if (pending != null) pending.onServerChecked(true);
        } else activity.showFailure("server_down");
    }

    @Override
    public final void onRefresh() {
        ((AddFundQrActivity) host).fetchQrCode();
    }
}
