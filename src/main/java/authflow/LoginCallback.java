/*
 * One Callback class serves every login-screen request, switching on kind. Login success goes
 * through signIn, which saves the session and opens the next screen. The terms, FAQ, GPay and
 * withdraw answers each open a dialog, and settings are saved silently. Failures show a toast,
 * except for the crash report and settings, and a failed login re-enables the button.
 */
package authflow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import com.belnenia.app.model.LoginResponse;
import com.belnenia.app.model.TermsResponse;
import com.belnenia.app.model.WithdrawConfigResponse;
import com.belnenia.app.model.YouTubeLinkResponse;
import com.belnenia.app.ui.auth.LoginActivity;
import com.belnenia.app.ui.home.HomeActivity;
import com.belnenia.app.ui.pending.PendingDashboardActivity;
import com.google.gson.JsonObject;

import java.util.List;

import prefs.PrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ImageLoader;

/**
 * The login screen's answers: 0 login, 1 crash report, 2 settings, 3 terms, 4 FAQ videos, 5 the
 * owner's payment details (GPay), 6 withdraw times and limits.
 */
public final class LoginCallback implements Callback, DialogInterface.OnClickListener {
    public final LoginActivity activity;
    public final int kind;
    /**
     * Kept from the kind 4 answer so onClick can map a chosen list position back to its video URL.
     */
    public List<YouTubeLinkResponse.Video> videos;

    public LoginCallback(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** Saves the session and opens the member's first screen: PendingDashboardActivity for a Pending member, else HomeActivity. */
    public static void signIn(Activity activity, String status, String token, LoginResponse.MemberData member) {
        // The session is saved before the next screen starts so that screen can read it. The
        // status match ignores case, so "pending" also goes to the pending dashboard.
        new PrefsHelper(activity).saveSession(status, token, member);
        Class<?> next = "Pending".equalsIgnoreCase(status) ? PendingDashboardActivity.class : HomeActivity.class;
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to login or
        // registration.
        activity.startActivity(new Intent(activity, next).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Object body = response.body();
        // Crash-report answers are always ignored, and so is any answer that arrives after the
        // screen has begun finishing.
        if (kind == 1 || activity.isFinishing()) return;
        // A missing body, such as from a non-2xx status, takes the failure path: login gets a
        // toast and its button back, and settings stay silent.
        if (body == null) {
            onFailure(call, null);
            return;
        }
        switch (kind) {
            case 0: {
                LoginResponse login = (LoginResponse) body;
                // A "success" without memberData counts as a failure. It shows the server message
                // and re-enables the button LoginClickListener disabled.
                if ("success".equalsIgnoreCase(login.status) && login.memberData != null) {
                    signIn(activity, login.memberStatus, login.authToken, login.memberData);
                } else {
                    Toast.makeText(activity, login.message, Toast.LENGTH_SHORT).show();
                    activity.loginButton.setEnabled(true);
                }
            } break;
            case 2:
                activity.prefs.saveSettings((JsonObject) body);
                break;
            case 3: {
                String url = ((TermsResponse) body).tcImageUrl;
                // A null or empty URL shows a toast and no dialog.
                if (url == null || url.isEmpty()) {
                    Toast.makeText(activity, "Terms are not available", Toast.LENGTH_SHORT).show();
                    return;
                }
                ImageView image = new ImageView(activity);
                // adjustViewBounds lets the image keep its aspect ratio inside the dialog once
                // ImageLoader fills it.
                image.setAdjustViewBounds(true);
                ImageLoader.load(image, url);
                new AlertDialog.Builder(activity).setTitle("Terms & Conditions").setView(image)
                        .setPositiveButton("OK", null).show();
            } break;
            case 4: {
                videos = ((YouTubeLinkResponse) body).videos;
                if (videos == null || videos.isEmpty()) {
                    Toast.makeText(activity, "No FAQ videos yet", Toast.LENGTH_SHORT).show();
                    return;
                }
                String[] titles = new String[videos.size()];
                // Titles follow the order of videos, so the dialog's which index points at the
                // matching video.
                for (int i = 0; i < titles.length; i++) titles[i] = videos.get(i).title;
                new AlertDialog.Builder(activity).setTitle("FAQ").setItems(titles, this).show();
            } break;
            case 5: {
                JsonObject owner = (JsonObject) body;
                // A missing key shows as a blank value rather than failing.
                String name = owner.has("owner_name") ? owner.get("owner_name").getAsString() : "";
                String mobile = owner.has("owner_mobile") ? owner.get("owner_mobile").getAsString() : "";
                new AlertDialog.Builder(activity).setTitle("Pay with GPay")
                        .setMessage("Name: " + name + "\nMobile: " + mobile).setPositiveButton("OK", null).show();
            } break;
            // Kind 6 lands here, as does any other kind not handled above.
            default: {
                WithdrawConfigResponse config = (WithdrawConfigResponse) body;
                new AlertDialog.Builder(activity).setTitle("Withdraw")
                        .setMessage("Withdraw time: " + config.withdrawlStartTime + " - " + config.withdrawlEndTime
                                + "\nMinimum: \u20b9" + config.minWithdrawl + "\nMaximum: \u20b9" + config.maxWithdrawl)
                        .setPositiveButton("OK", null).show();
            } break;
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // The crash report and settings fail silently. Only login has a disabled button to
        // re-enable.
        if (kind == 1 || kind == 2 || activity.isFinishing()) return;
        Toast.makeText(activity, "Server not reachable, please try again", Toast.LENGTH_SHORT).show();
        if (kind == 0) activity.loginButton.setEnabled(true);
    }

    /** A FAQ video was chosen: it opens in the phone's player. */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the tapped title's position in videos, filled by the kind 4 answer that opened
        // this dialog.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videos.get(which).youtubeUrl)));
    }
}
