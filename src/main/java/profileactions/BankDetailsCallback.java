/*
 * Retrofit callback for the bank-details screen's profile fetch. A profile with a non-empty
 * account number has its five bank fields copied into the form. The activity's detailsSaved and
 * fieldsLocked flags are then raised, the container is shown, and every field and the submit
 * button are disabled. Any other answer, a failure or a destroyed activity leaves the form as it
 * was and editable.
 */
package profileactions;

import android.view.View;

import com.belnenia.app.model.ProfileResponse;
import com.belnenia.app.ui.profile.BankDetailsActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Saved bank details fill the form and lock it: once on file they can't be changed here. */
public final class BankDetailsCallback implements Callback<ProfileResponse> {
    public final BankDetailsActivity activity;

    public BankDetailsCallback(BankDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
        ProfileResponse body = response.body();
        if (activity.isDestroyed() || body == null || body.profileData == null) return;
        ProfileResponse.ProfileData p = body.profileData;
        // The account number alone decides whether details are on file; the other fields may be
        // null and then show as empty text.
        if (p.accountNo == null || p.accountNo.isEmpty()) return;
        BankDetailsActivity a = activity;
        a.accountHolderField.setText(p.acHolderName);
        a.accountNumberField.setText(p.accountNo);
        a.ifscField.setText(p.ifscCode);
        a.bankNameField.setText(p.bankName);
        a.branchNameField.setText(p.branchName);
        a.detailsSaved = true;
        a.fieldsLocked = true;
        // The container is shown only on this path, so an unsaved form keeps the visibility the
        // layout gave it.
        a.containerLayout.setVisibility(View.VISIBLE);
        a.accountHolderField.setEnabled(false);
        a.accountNumberField.setEnabled(false);
        a.ifscField.setEnabled(false);
        a.bankNameField.setEnabled(false);
        a.branchNameField.setEnabled(false);
        // With submit disabled, the saved details cannot be sent again from this screen.
        a.submitButton.setEnabled(false);
    }

    @Override
    public final void onFailure(Call<ProfileResponse> call, Throwable t) {
    }
}
