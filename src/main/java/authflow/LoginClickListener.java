/*
 * Sends each login-screen tap to its action. Login validates the form, disables the button and
 * posts the credentials with the stored device id. Create account opens RegisterActivity. The four
 * info buttons each enqueue one request, with click kinds 2 to 5 handled by LoginCallback kinds 3
 * to 6.
 */
package authflow;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belnenia.app.ui.auth.LoginActivity;
import com.belnenia.app.ui.auth.RegisterActivity;
import com.google.gson.JsonObject;

import api.ApiClient;

import util.FormUtils;

/** The login screen's clicks: 0 login, 1 create account, 2 terms, 3 FAQ, 4 GPay details, 5 withdraw details. */
public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int kind;

    public LoginClickListener(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        LoginActivity a = activity;
        switch (kind) {
            case 0: {
                String phone = FormUtils.readText(a.phoneInput);
                String password = FormUtils.readText(a.passwordInput);
                // The phone is checked before the password, and only the first problem is shown.
                if (phone.length() != 10) {
                    Toast.makeText(a, "Enter your 10-digit mobile number", Toast.LENGTH_SHORT).show();
                } else if (password.length() < 4) {
                    Toast.makeText(a, "Enter your password (at least 4 characters)", Toast.LENGTH_SHORT).show();
                } else {
                    // The button is disabled before sending so a second tap cannot send a second
                    // login. LoginCallback re-enables it on failure.
                    a.loginButton.setEnabled(false);
                    JsonObject body = new JsonObject();
                    body.addProperty("member_mobile", phone);
                    body.addProperty("member_password", password);
                    // Sends an empty uuid if DeviceInitCallback has not stored one yet.
                    body.addProperty("uuid", a.prefs.preferences.getString("device_uuid", ""));
                    a.enqueueCall(ApiClient.getService().login(body), new LoginCallback(a, 0));
                }
            } break;
            case 1:
                a.startActivity(new Intent(a, RegisterActivity.class));
                break;
            case 2:
                a.enqueueCall(ApiClient.getService().getTerms(), new LoginCallback(a, 3));
                break;
            case 3:
                a.enqueueCall(ApiClient.getService().getVideos(), new LoginCallback(a, 4));
                break;
            case 4:
                a.enqueueCall(ApiClient.getService().fetchOwnerDetails(), new LoginCallback(a, 5));
                break;
            // Kind 5 lands here, as does any kind above 5.
            default:
                a.enqueueCall(ApiClient.getService().withdrawConfig(), new LoginCallback(a, 6));
                break;
        }
    }
}
