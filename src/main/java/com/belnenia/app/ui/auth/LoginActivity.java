/*
 * Entry screen that decides where each launch goes. A stored login jumps to the pending dashboard
 * or the home screen by member_status. A first install builds a loading overlay in code and runs
 * startup work off the main thread. Otherwise the login form is shown, its controls are wired to
 * LoginClickListener actions, settings are fetched, any saved crash log is reported and shown, and
 * device init starts on the background executor. Both init paths set GameApp.loginActive first and
 * pass InitTask a one-element finished array.
 */
package com.belnenia.app.ui.auth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.TextView;

import com.belnenia.app.GameApp;
import com.belnenia.app.R;
import com.belnenia.app.ui.home.HomeActivity;
import com.belnenia.app.ui.pending.PendingDashboardActivity;
import com.google.android.material.textfield.TextInputEditText;

import authflow.CharacterFilter;
import authflow.DeviceInitCallback;
import authflow.LoginCallback;
import authflow.LoginClickListener;
import authflow.SplashCallback;

import base.BaseActivity;

import core.ApiTask;
import prefs.PrefsHelper;

import api.ApiClient;
import api.AppExecutors;

import startup.InitTask;

public class LoginActivity extends BaseActivity {

    /**
     * Built only in the first-install path, so on the other paths these stay null and code
     * reaching them must check.
     */
    public android.widget.LinearLayout loadingLayout;
    public android.widget.LinearLayout successLayout;
    /**
     * Bound to the main looper, so anything it posts runs on the UI thread even when posted from
     * background work.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PrefsHelper      prefs;
    public TextInputEditText phoneInput;
    public TextInputEditText passwordInput;
    public Button           loginButton;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = new PrefsHelper(this);

        // A stored login takes priority over everything else: no layout is set, and the activity
        // finishes right after starting the next screen.
        if (((SharedPreferences) prefs.preferences).getBoolean("isLoggedIn", false)) {
            // A missing member_status defaults to "Pending", so an account whose status was never
            // saved lands on the pending dashboard; the ignore-case match also accepts "pending".
            if ("Pending".equalsIgnoreCase(((SharedPreferences) prefs.preferences).getString("member_status", "Pending"))) {
                startActivity(new Intent(this, PendingDashboardActivity.class));
            } else {
                startActivity(new Intent(this, HomeActivity.class));
            }
            // finish plus return keeps this activity off the back stack and skips the rest of
            // onCreate.
            finish();
            return;
        }

        // ── FIRST INSTALL: show loading screen while init runs ──
        if (((SharedPreferences) prefs.preferences).getBoolean("is_first_install", true)) {
            ((SharedPreferences) prefs.preferences).edit().putBoolean("is_first_install", false).apply();
            ((SharedPreferences) prefs.preferences).edit().putBoolean("is_first_launch", false).apply();

            // The install flags are already written before init runs, so if loading is cut short,
            // the next launch skips this branch and shows the login form. The cast needs the
            // application class to be GameApp, or it throws ClassCastException.
            com.belnenia.app.GameApp app =
                    (com.belnenia.app.GameApp) getApplicationContext();

            // Build loading UI (dark overlay)
            android.widget.FrameLayout root = new android.widget.FrameLayout(this);
            root.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT));
            root.setBackgroundColor(android.graphics.Color.parseColor("#5F5F5F"));

            // Density converts dp to pixels for the hand-built views; e.g. at density 2.75, 32dp
            // padding gives (int)(88.0) = 88 px and the 92dp icon (int)(253.0) = 253 px, the cast
            // truncating any fraction.
            float d = getResources().getDisplayMetrics().density;

            // Loading box
            android.widget.LinearLayout loadingBox = new android.widget.LinearLayout(this);
            loadingBox.setOrientation(android.widget.LinearLayout.VERTICAL);
            loadingBox.setGravity(android.view.Gravity.CENTER);
            loadingBox.setPadding((int)(32*d),(int)(24*d),(int)(32*d),(int)(24*d));
            loadingBox.setLayoutParams(new android.widget.FrameLayout.LayoutParams(
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                    android.view.Gravity.CENTER));

            // App icon in loading box
            android.widget.ImageView loadIcon = new android.widget.ImageView(this);
            android.widget.FrameLayout.LayoutParams lip =
                    new android.widget.FrameLayout.LayoutParams((int)(92*d),(int)(92*d));
            lip.gravity = android.view.Gravity.CENTER_HORIZONTAL;
            lip.bottomMargin = (int)(18*d);
            loadIcon.setLayoutParams(lip);
            loadIcon.setImageResource(R.mipmap.ic_launcher_round);
            loadIcon.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            loadingBox.addView(loadIcon);

            // Spinner
            android.widget.ProgressBar spinner = new android.widget.ProgressBar(
                    this, null, android.R.attr.progressBarStyleLarge);
            spinner.setIndeterminate(true);
            spinner.getIndeterminateDrawable().setTint(
                    android.graphics.Color.parseColor("#F39A64"));
            android.widget.LinearLayout.LayoutParams slp =
                    new android.widget.LinearLayout.LayoutParams(
                            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            slp.bottomMargin = (int)(16*d);
            spinner.setLayoutParams(slp);
            loadingBox.addView(spinner);

            android.widget.TextView loadText = new android.widget.TextView(this);
            loadText.setText("Please wait...");
            loadText.setTextColor(android.graphics.Color.BLACK);
            loadText.setTextSize(18);
            loadText.setGravity(android.view.Gravity.CENTER);
            loadingBox.addView(loadText);
            // Kept in a field so the loading box stays reachable after onCreate returns.
            this.loadingLayout = loadingBox;

            // Success box (hidden)
            android.widget.LinearLayout successBox = new android.widget.LinearLayout(this);
            successBox.setOrientation(android.widget.LinearLayout.VERTICAL);
            successBox.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
            successBox.setBackgroundColor(android.graphics.Color.parseColor("#F4F4F4"));
            successBox.setPadding((int)(28*d),(int)(18*d),(int)(28*d),(int)(18*d));
            android.widget.FrameLayout.LayoutParams sbp =
                    new android.widget.FrameLayout.LayoutParams(
                            android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                            android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
                            android.view.Gravity.CENTER);
            sbp.leftMargin = sbp.rightMargin = (int)(20*d);
            successBox.setLayoutParams(sbp);
            // Starts gone, so only the loading box shows at first.
            successBox.setVisibility(android.view.View.GONE);
            this.successLayout = successBox;

            // App icon in success box
            android.widget.ImageView successIcon = new android.widget.ImageView(this);
            android.widget.LinearLayout.LayoutParams sip =
                    new android.widget.LinearLayout.LayoutParams((int)(52*d),(int)(52*d));
            sip.bottomMargin = (int)(10*d);
            successIcon.setLayoutParams(sip);
            successIcon.setImageResource(R.mipmap.ic_launcher_round);
            successBox.addView(successIcon);

            android.widget.TextView successText = new android.widget.TextView(this);
            successText.setText("Successfully Load Data");
            successText.setTextColor(android.graphics.Color.BLACK);
            successText.setTextSize(22);
            successText.setGravity(android.view.Gravity.CENTER);
            successText.setPadding(0,(int)(14*d),0,(int)(18*d));
            successBox.addView(successText);

            android.widget.TextView okButton = new android.widget.TextView(this);
            okButton.setText("OK");
            okButton.setTextColor(android.graphics.Color.parseColor("#F39A64"));
            okButton.setTextSize(20);
            okButton.setGravity(android.view.Gravity.END);
            okButton.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
            successBox.addView(okButton);

            // Add order sets stacking: successBox goes in last, so it draws above the loading box
            // if both are visible.
            root.addView(loadingBox);
            root.addView(successBox);
            setContentView(root);

            // Set before the task is queued, so the flag is already true when the background work
            // starts.
            GameApp.loginActive = true;
            final long startMs = System.currentTimeMillis();

            // Run app init on the background executor
            SplashCallback splashCallback = new SplashCallback(this, startMs);
            // A one-element array lets InitTask flip the flag in place, with the change seen
            // through every holder of the same array; a plain local boolean couldn't be changed
            // from another object.
            boolean[] finished = {false};
            InitTask initTask = new InitTask(app, 1, splashCallback, finished, 3);
            ApiTask apiTask = new ApiTask(app, 8, initTask);
            // Queued on AppExecutors.background so startup work stays off the main thread while
            // the overlay shows.
            AppExecutors.background.execute(apiTask);
            // Returning here skips the login form, so phoneInput, passwordInput and loginButton
            // are never bound on a first install.
            return;
        }

        setContentView(R.layout.activity_login);

        phoneInput = findViewById(R.id.phoneInput);
        passwordInput = findViewById(R.id.passwordInput);
        loginButton = findViewById(R.id.loginButton);

        // Restrict phone field to max 10 characters
        phoneInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(10),
                new CharacterFilter(0)
        });
        // Restrict password field to max 10 characters
        passwordInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(10)
        });

        // The second argument selects the action of the shared listener
        loginButton.setOnClickListener(new LoginClickListener(this, 0));

        // Create account, terms, FAQ and logo views reuse LoginClickListener with their own action
        // numbers, so a new action needs a new number handled there.
        Button btnCreateAccount = findViewById(R.id.btnCreateAccount);
        btnCreateAccount.setOnClickListener(new LoginClickListener(this, 1));

        // FAQ + Terms tab
        TextView tvBottomTerms = findViewById(R.id.tvBottomTerms);
        TextView tvBottomFaq   = findViewById(R.id.tvBottomFaq);
        // The null checks let a layout without these tabs load without a NullPointerException.
        if (tvBottomTerms != null) tvBottomTerms.setOnClickListener(new LoginClickListener(this, 2));
        if (tvBottomFaq   != null) tvBottomFaq.setOnClickListener(new LoginClickListener(this, 3));

        // GPay and Withdraw logos
        android.view.View ivGpayDialog  = findViewById(R.id.ivGpayDialog);
        android.view.View ivWithdrawLogo = findViewById(R.id.ivWithdrawLogo);
        if (ivGpayDialog   != null) ivGpayDialog.setOnClickListener(new LoginClickListener(this, 4));
        if (ivWithdrawLogo != null) ivWithdrawLogo.setOnClickListener(new LoginClickListener(this, 5));

        // Fetch settings
        enqueueCall(ApiClient.getService().getSettings(), new LoginCallback(this, 2));

        // Handle a crash log left in the cache directory
        try {
            // The file is deleted once read, so each saved log is reported and shown on one launch
            // only.
            java.io.File crashFile = new java.io.File(getCacheDir(), "last_crash.txt");
            if (crashFile.exists()) {
                StringBuilder sb = new StringBuilder();
                java.io.BufferedReader br = new java.io.BufferedReader(
                        new java.io.FileReader(crashFile));
                String line; int lc = 0;
                // Reading stops after 50 lines; readLine runs before the count test, so the 51st
                // line is read but never appended.
                while ((line = br.readLine()) != null && lc < 50) { sb.append(line).append("\n"); lc++; }
                br.close(); crashFile.delete();
                String crashMsg = sb.toString();
                // Send crash report to the server
                try {
                    com.google.gson.JsonObject cr = new com.google.gson.JsonObject();
                    cr.addProperty("member_id",     prefs.getMemberId());
                    cr.addProperty("error_type",    "CRASH");
                    // error_message keeps a short head of the log, e.g. a 350-character log gives
                    // characters 0 to 199, while stack_trace carries the whole text of up to 50
                    // lines.
                    cr.addProperty("error_message", crashMsg.length() > 200 ? crashMsg.substring(0,200) : crashMsg);
                    cr.addProperty("stack_trace",   crashMsg);
                    cr.addProperty("device_info",   "Android " + android.os.Build.VERSION.RELEASE
                            + " | " + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL);
                    cr.addProperty("app_version",   "2.0");
                    cr.addProperty("timestamp",     new java.util.Date().toString());
                    // Sent straight through the service rather than enqueueCall; any exception
                    // while building or queueing it is swallowed, so the dialog below still
                    // appears.
                    ApiClient.getService().sendCrashReport(cr).enqueue(new LoginCallback(this, 1));
                } catch (Exception e2) { /* ignore */ }
                // The dialog shows the same text that was sent, whether or not the report reached
                // the server.
                new android.app.AlertDialog.Builder(this)
                        .setTitle("Crash Detected \u2014 Share with Dev")
                        .setMessage(crashMsg)
                        .setPositiveButton("OK", null)
                        .show();
            }
        } catch (Exception e) { /* ignore */ }

        // ── Save device UUID to prefs ───────────────────────────
        String deviceUuid = android.provider.Settings.Secure
                .getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        ((SharedPreferences) prefs.preferences).edit().putString("device_uuid", deviceUuid).apply();

        // ── Start background init ──
        com.belnenia.app.GameApp appStart = (com.belnenia.app.GameApp) getApplicationContext();
        GameApp.loginActive = true;
        // Same InitTask and ApiTask setup as the first-install path, but with DeviceInitCallback
        // carrying the device id that was just saved to prefs, instead of SplashCallback.
        DeviceInitCallback initCallback = new DeviceInitCallback(this, deviceUuid, 0);
        boolean[] finished = {false};
        InitTask initTask = new InitTask(appStart, 1, initCallback, finished, 3);
        ApiTask apiTask = new ApiTask(appStart, 8, initTask);
        // Runs off the main thread after the form is already set up, so the user can type while
        // init continues.
        AppExecutors.background.execute(apiTask);
    }
}
