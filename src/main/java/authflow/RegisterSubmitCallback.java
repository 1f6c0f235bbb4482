/*
 * Finishes a registration attempt. Success signs the member in through LoginCallback.signIn, the
 * same path login uses. A failed answer or an unreachable server frees the form through release.
 */
package authflow;

import android.widget.Toast;

import com.belnenia.app.model.RegisterResponse;
import com.belnenia.app.ui.auth.RegisterActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The registration answer: the new member is signed in, or the message is shown and the button works again. */
public final class RegisterSubmitCallback implements Callback<RegisterResponse> {
    public final RegisterActivity activity;

    public RegisterSubmitCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
        RegisterResponse body = response.body();
        // Status "success" alone is not enough; memberData must also be present to sign in.
        if (body != null && "success".equalsIgnoreCase(body.status) && body.memberData != null) {
            LoginCallback.signIn(activity, body.memberStatus, body.authToken, body.memberData);
        } else {
            // The server's message is used when a body exists; otherwise, as with a non-2xx
            // status, a fixed message is shown.
            release(body != null ? body.message : "Registration failed, please try again");
        }
    }

    @Override
    public final void onFailure(Call<RegisterResponse> call, Throwable t) {
        release("Server not reachable, please try again");
    }

    /**
     * Undoes the submit state: the flag is cleared and the button is enabled and relabelled, so
     * the member can try again.
     */
    private void release(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        activity.submitting = false;
        activity.submitButton.setEnabled(true);
        activity.submitButton.setText("Create Account");
    }
}
