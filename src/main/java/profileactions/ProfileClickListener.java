/*
 * One listener type serves the four profile cards, choosing the target screen by kind and starting
 * it from the profile activity. Any kind other than 0, 1 or 2 opens the change-password screen.
 * Only the bank case carries data, taken from the profile the activity last fetched.
 */
package profileactions;

import android.content.Intent;
import android.view.View;

import com.belnenia.app.model.ProfileResponse;
import com.belnenia.app.ui.home.HomeActivity;
import com.belnenia.app.ui.profile.BankDetailsActivity;
import com.belnenia.app.ui.profile.ChangePasswordActivity;
import com.belnenia.app.ui.profile.ProfileActivity;
import com.belnenia.app.ui.profile.UpiDetailsActivity;

/** The profile cards: 0 bank details (with the saved ones), 1 UPI details, 2 withdrawal log (the wallet tab), 3 change password. */
public final class ProfileClickListener implements View.OnClickListener {
    public final ProfileActivity activity;
    public final int kind;

    public ProfileClickListener(ProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        switch (kind) {
            case 0: {
                intent = new Intent(activity, BankDetailsActivity.class);
                ProfileResponse.ProfileData p = activity.profileData;
                // Before the profile fetch has answered, profileData is null and the bank screen
                // opens with no extras.
                if (p != null) {
                    intent.putExtra("ac_holder_name", p.acHolderName);
                    intent.putExtra("account_no", p.accountNo);
                    intent.putExtra("ifsc_code", p.ifscCode);
                    intent.putExtra("bank_name", p.bankName);
                    intent.putExtra("branch_name", p.branchName);
                }
            } break;
            case 1: intent = new Intent(activity, UpiDetailsActivity.class); break;
            // CLEAR_TOP with SINGLE_TOP returns to an existing home activity, closes the screens
            // above it and delivers the open_tab extra through onNewIntent instead of creating a
            // new one.
            case 2: intent = new Intent(activity, HomeActivity.class).putExtra("open_tab", "wallet")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP); break;
            default: intent = new Intent(activity, ChangePasswordActivity.class); break;
        }
        // Every case assigns intent, so this one start covers them all.
        activity.startActivity(intent);
    }
}
