/*
 * Runs in one of two modes chosen by kind. Kind 8 is run on a background executor, as
 * InitTask.retry does. It blocks on a synchronous server check, reduces the answer to one flag and
 * posts that flag to the main looper, where arg's onServerChecked carries the flow on. Kind 10
 * uses arg as a one-element boolean array shared with the other side of the race, so only the
 * first side to set it acts.
 */
package core;

import android.os.Handler;
import android.os.Looper;

import com.belnenia.app.ui.auth.RegisterActivity;
import com.google.gson.JsonObject;

import api.ApiClient;

import refresh.RetryCallback;

import retrofit2.Response;

import startup.InitTask;

/**
 * Kind 8 checks the server off the main thread and hands the answer to arg (an InitTask or a
 * RetryCallback) on the main thread. Kind 10 is the register screen's device-check timeout: arg is
 * the shared responded flag, and the form is shown if no answer came first.
 */
public final class ApiTask implements Runnable {
    public final Object host;
    public final int kind;
    public final Object arg;

    public ApiTask(Object host, int kind, Object arg) {
        this.host = host;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Kind 10 never touches the network; every other kind takes the server-check path.
        if (kind == 10) {
            boolean[] responded = (boolean[]) arg;
            if (!responded[0]) {
                // The flag is set before bindViews, so any later run or other holder of the same
                // array sees it set and does nothing.
                responded[0] = true;
                ((RegisterActivity) host).bindViews();
            }
            return;
        }
        boolean up;
        try {
            // execute() is synchronous, so this must run off the main thread; any exception,
            // including a network error, counts as down.
            Response<JsonObject> response = ApiClient.getService().checkServer().execute();
            // A 2xx status with no body still counts as down.
            up = response.isSuccessful() && response.body() != null;
        } catch (Exception e) {
            up = false;
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final boolean serverUp = up;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Any arg that is not an InitTask is cast to RetryCallback, so arg must be one of
                // the two.
                if (arg instanceof InitTask) ((InitTask) arg).onServerChecked(serverUp);
                else ((RetryCallback) arg).onServerChecked(serverUp);
            }
        });
    }
}
