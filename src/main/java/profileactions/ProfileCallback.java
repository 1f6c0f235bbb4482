/*
 * Retrofit callback for the profile screen's fetch. A usable answer is stored on the activity,
 * where ProfileClickListener reads it for the bank card. The same answer is written into the id
 * and name views and, when present, the balance.
 */
package profileactions;

import com.belnenia.app.model.ProfileResponse;
import com.belnenia.app.ui.profile.ProfileActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The fetched profile fills profileData and refreshes the name and balance shown. */
public final class ProfileCallback implements Callback<ProfileResponse> {
    public final ProfileActivity activity;

    public ProfileCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
        ProfileResponse body = response.body();
        // A failed, empty or late answer changes nothing, so profileData keeps its previous value,
        // which may be null.
        if (activity.isDestroyed() || body == null || body.profileData == null) return;
        ProfileActivity a = activity;
        a.profileData = body.profileData;
        a.memberIdView.setText(String.valueOf(body.profileData.memberId));
        a.nameView.setText(body.profileData.memberName);
        // The balance is cached in the session as well as shown; without a wallet value both keep
        // their old figure.
        if (body.wallet != null) {
            a.sessionManager.saveBalance(body.wallet);
            a.balanceView.setText("Balance: \u20b9" + body.wallet);
        }
    }

    @Override
    public final void onFailure(Call<ProfileResponse> call, Throwable t) {
    }
}
