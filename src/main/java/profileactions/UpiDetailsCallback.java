/*
 * Retrofit callback for the UPI details screen. It always copies the three saved numbers into the
 * form. It locks the form only when at least one number is non-empty: it sets the activity's saved
 * and locked flags, shows the container, and disables the fields and submit.
 */
package profileactions;

import android.view.View;

import com.belnenia.app.model.ProfileResponse;
import com.belnenia.app.ui.profile.UpiDetailsActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Saved Paytm / Google Pay / PhonePe numbers fill the form and lock it. */
public final class UpiDetailsCallback implements Callback<ProfileResponse> {
    public final UpiDetailsActivity activity;

    public UpiDetailsCallback(UpiDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
        ProfileResponse body = response.body();
        if (activity.isDestroyed() || body == null || body.profileData == null) return;
        ProfileResponse.ProfileData p = body.profileData;
        UpiDetailsActivity a = activity;
        // The fields are filled before the emptiness check, so a profile with no numbers still
        // replaces anything typed with empty text.
        a.paytmField.setText(p.paytmNo);
        a.googlePayField.setText(p.googlePayNo);
        a.phonePeField.setText(p.phonePayNo);
        // One saved number is enough to lock all three fields, so the others can no longer be
        // added here.
        if (isEmpty(p.paytmNo) && isEmpty(p.googlePayNo) && isEmpty(p.phonePayNo)) return;
        a.detailsSaved = true;
        a.fieldsLocked = true;
        a.containerLayout.setVisibility(View.VISIBLE);
        a.paytmField.setEnabled(false);
        a.googlePayField.setEnabled(false);
        a.phonePeField.setEnabled(false);
        a.submitButton.setEnabled(false);
    }

    private static boolean isEmpty(String s) {
        // Null and "" both count as empty; a value of only spaces does not.
        return s == null || s.isEmpty();
    }

    @Override
    public final void onFailure(Call<ProfileResponse> call, Throwable t) {
    }
}
