/*
 * Wraps one private SharedPreferences file opened through the application context, so a helper
 * never keeps an activity alive. Getters return fixed defaults when a key is absent (0, "", "0",
 * false). Writers gather their keys in one editor and apply it, which writes to disk
 * asynchronously. The session is written whole by saveSession and then updated piecemeal, as
 * saveBalance does for the wallet.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnenia.app.model.LoginResponse;
import com.google.gson.JsonObject;

/** The member's session and the cached settings, in one SharedPreferences file. */
public class PrefsHelper {
    public final SharedPreferences preferences;

    public PrefsHelper(Context context) {
        // Every helper made from any Context reads and writes this same file.
        preferences = context.getApplicationContext().getSharedPreferences("belnenia_prefs", Context.MODE_PRIVATE);
    }

    public int getMemberId() { return preferences.getInt("member_id", 0); }
    public String getAuthToken() { return preferences.getString("auth_token", ""); }
    public String getBalance() { return preferences.getString("wallet", "0"); }
    public String getUserName() { return preferences.getString("member_name", ""); }
    public String getEmail() { return preferences.getString("member_email", ""); }
    public boolean isConfigLoaded() { return preferences.getBoolean("config_loaded", false); }

    /** Keeps the settings answer that the screens read later. */
    public void saveSettings(JsonObject settings) {
        // config_loaded is set even when neither optional key is present, so a settings answer of
        // {} still marks the config as loaded.
        SharedPreferences.Editor editor = preferences.edit().putBoolean("config_loaded", true);
        if (settings.has("refer_active")) editor.putBoolean("refer_active", settings.get("refer_active").getAsBoolean());
        if (settings.has("quick_amounts")) editor.putString("quick_amounts", settings.get("quick_amounts").getAsString());
        editor.apply();
    }

    /** Saves a signed-in member's session. */
    public void saveSession(String status, String token, LoginResponse.MemberData member) {
        // All member fields go into one editor and one apply, so readers never see one member's
        // token next to another's name.
        preferences.edit().putBoolean("isLoggedIn", true).putString("member_status", status)
                .putString("auth_token", token).putInt("member_id", member.memberId)
                .putString("member_name", member.memberName).putString("member_mobile", member.memberMobile)
                .putString("member_email", member.memberEmail).putString("wallet", member.wallet).apply();
    }

    public void saveBalance(String wallet) {
        // A null wallet leaves the cached balance as it was.
        if (wallet != null) preferences.edit().putString("wallet", wallet).apply();
    }
}
