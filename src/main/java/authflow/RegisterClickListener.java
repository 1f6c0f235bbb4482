/*
 * Handles the registration screen's taps. Kind 0 closes the screen to return to login. Any other
 * kind validates the form and hands it to submitRegistration, guarded by the submitting flag.
 */
package authflow;

import android.view.View;
import android.widget.Toast;

import com.belnenia.app.ui.auth.RegisterActivity;

import util.FormUtils;

/** 0: the login link goes back to login. 1: checks the form and sends it. */
public final class RegisterClickListener implements View.OnClickListener {
    public final RegisterActivity activity;
    public final int kind;

    public RegisterClickListener(RegisterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        RegisterActivity a = activity;
        if (kind == 0) {
            a.finish();
            return;
        }
        // Taps are dropped while a registration is in flight. RegisterSubmitCallback clears the
        // flag when the attempt fails.
        if (a.submitting) return;
        String name = FormUtils.readText(a.nameInput);
        String mobile = FormUtils.readText(a.mobileInput);
        String password = FormUtils.readText(a.passwordInput);
        // Name, mobile and password are checked in that order, and only the first failing rule is
        // shown.
        if (name.isEmpty()) {
            Toast.makeText(a, "Enter your name", Toast.LENGTH_SHORT).show();
        } else if (mobile.length() != 10) {
            Toast.makeText(a, "Enter your 10-digit mobile number", Toast.LENGTH_SHORT).show();
        } else if (password.length() < 4) {
            Toast.makeText(a, "Password must be at least 4 characters", Toast.LENGTH_SHORT).show();
        } else {
            // The flag is set before sending. The referral field is optional and goes as read,
            // possibly empty.
            a.submitting = true;
            a.submitRegistration(name, mobile, password, FormUtils.readText(a.referralInput));
        }
    }
}
