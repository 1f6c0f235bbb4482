/*
 * Settles the device check that runs before the registration form is shown. A Handler timeout and
 * this callback share the responded flag, and whichever runs first wins. A device the server marks
 * as registered is sent back to login. Any other answer, a failure, or presumably the timeout
 * itself, shows the form through bindViews.
 */
package authflow;

import android.os.Handler;
import android.widget.Toast;

import com.belnenia.app.ui.auth.RegisterActivity;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The device check's answer. Whichever comes first, this answer or the timeout, sets responded;
 * a registered device is told so and sent back to login, otherwise the form is shown.
 */
public final class RegisterCallback implements Callback<JsonObject> {
    public final RegisterActivity activity;
    public final Handler handler;
    public final Runnable timeout;
    /**
     * A one-element array lets this callback and the timeout runnable read and set the same flag.
     */
    public final boolean[] responded;

    public RegisterCallback(RegisterActivity activity, Handler handler, Runnable timeout, boolean[] responded) {
        this.activity = activity;
        this.handler = handler;
        this.timeout = timeout;
        this.responded = responded;
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // An answer that comes after the timeout or a failure is dropped, so bindViews runs at
        // most once from here.
        if (responded[0]) return;
        responded[0] = true;
        // Removing the pending timeout stops it from firing after the answer has been handled.
        handler.removeCallbacks(timeout);
        JsonObject body = response.body();
        // Only an explicit true "registered" sends the member back. No body, a missing key or
        // false shows the form.
        if (body != null && body.has("registered") && body.get("registered").getAsBoolean()) {
            Toast.makeText(activity, "This device is already registered. Please login.", Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            activity.bindViews();
        }
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable t) {
        if (responded[0]) return;
        responded[0] = true;
        handler.removeCallbacks(timeout);
        activity.bindViews();
    }
}
