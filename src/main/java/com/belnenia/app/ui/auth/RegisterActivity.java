/*
 * Registration screen that first asks the server whether this device is already registered.
 * onCreate saves the ANDROID_ID as device_uuid, posts a 6-second delayed task that shares a
 * responded flag with RegisterCallback, and queues checkDevice. bindViews wires the inputs,
 * filters and buttons, and submitRegistration disables the button and posts the form with the
 * stored uuid. Views are bound in bindViews rather than onCreate, so submitRegistration needs
 * bindViews to have run first.
 */
package com.belnenia.app.ui.auth;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;

import com.belnenia.app.GameApp;
import com.belnenia.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import authflow.CharacterFilter;
import authflow.RegisterCallback;
import authflow.RegisterClickListener;
import authflow.RegisterSubmitCallback;

import base.BaseActivity;

import callback.BetResponseCallback;

import core.ApiTask;
import prefs.PrefsHelper;

import api.ApiClient;

public class RegisterActivity extends BaseActivity {

    public PrefsHelper      prefs;
    public TextInputEditText nameInput;
    public TextInputEditText mobileInput;
    public TextInputEditText passwordInput;
    public TextInputEditText referralInput;
    public Button            submitButton;

    public boolean submitting = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        prefs = new PrefsHelper(this);

        // ── Check if device already registered ───────────────────────────────
        String deviceUuid = android.provider.Settings.Secure
                .getString(getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
        ((SharedPreferences) prefs.preferences).edit().putString("device_uuid", deviceUuid).apply();

        GameApp.loginActive = true;
        // A one-element array so RegisterCallback and the delayed ApiTask hold the same mutable
        // flag.
        final boolean[] responded = {false};
        final android.os.Handler timeoutH =
                new android.os.Handler(android.os.Looper.getMainLooper());
        final ApiTask timeoutWindow = new ApiTask(this, 10, responded);
        // Fires 6000 ms after posting, on the main thread; the handler and task also go to
        // RegisterCallback, so it can reach the pending post.
        timeoutH.postDelayed(timeoutWindow, 6000);

        JsonObject ck = new JsonObject();
        ck.addProperty("uuid", deviceUuid);
        enqueueCall(ApiClient.getService().checkDevice(ck),
                new RegisterCallback(this, timeoutH, timeoutWindow, responded));
    }

    public final void bindViews() {
        nameInput     = findViewById(R.id.nameInput);
        mobileInput   = findViewById(R.id.phoneInput);
        passwordInput = findViewById(R.id.passwordInput);
        referralInput = findViewById(R.id.referralInput);
        submitButton  = findViewById(R.id.btnCreateAccount);

        Button loginLink = findViewById(R.id.loginButton);
        loginLink.setOnClickListener(new RegisterClickListener(this, 0));

        // Hide refer section when referrals are disabled
        if (!((SharedPreferences) prefs.preferences).getBoolean("refer_active", true)) {
            View referSection = findViewById(R.id.referSection);
            if (referSection != null) referSection.setVisibility(View.GONE);
        }

        // Fetch settings if not already loaded
        if (!prefs.isConfigLoaded()) {
            // Settings are fetched here only when prefs report no loaded config, which avoids a
            // repeat request.
            GameApp.loginActive = true;
            enqueueCall(ApiClient.getService().getSettings(), new BetResponseCallback(0, this));
        }

        // Apply input filters
        nameInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20),
                new CharacterFilter(1)
        });
        mobileInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(10),
                new CharacterFilter(2)
        });
        // No filter on password — allow letters, digits, symbols
        passwordInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(10)
        });
        // Referral codes may run to 12 characters, longer than the 10 allowed for mobile and
        // password.
        referralInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(12),
                new CharacterFilter(3)
        });

        // Submit button
        submitButton.setOnClickListener(new RegisterClickListener(this, 1));
    }

    public final void submitRegistration(String name, String mobile,
                                     String password, String referral) {
        // The button is disabled and relabelled before the request goes out, so repeated taps
        // can't queue duplicate registrations while it is pending.
        submitButton.setEnabled(false);
        submitButton.setText(getString(R.string.registering));

        JsonObject body = new JsonObject();
        body.addProperty("member_name",          name);
        body.addProperty("member_mobile",        mobile);
        body.addProperty("member_password",      password);
        body.addProperty("parent_referral_code", referral);
        // Sends an empty string if device_uuid was never stored; onCreate writes it before any
        // submit can happen.
        body.addProperty("uuid",
                ((SharedPreferences) prefs.preferences).getString("device_uuid", ""));

        enqueueCall(ApiClient.getService().register(body), new RegisterSubmitCallback(this));
    }
}
