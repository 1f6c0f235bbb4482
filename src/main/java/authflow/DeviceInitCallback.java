/*
 * Runs after launch init and stores the given device id under device_uuid in the login screen's
 * preferences. LoginClickListener later sends that value as "uuid" with each login.
 */
package authflow;

import com.belnenia.app.ui.auth.LoginActivity;

/** Normal launch: once init has loaded the settings, the device id is kept with them. */
public final class DeviceInitCallback implements Runnable {
    public final LoginActivity activity;
    public final String deviceUuid;
    public final int kind;

    public DeviceInitCallback(LoginActivity activity, String deviceUuid, int kind) {
        this.activity = activity;
        this.deviceUuid = deviceUuid;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later getString sees the id.
        activity.prefs.preferences.edit().putString("device_uuid", deviceUuid).apply();
    }
}
