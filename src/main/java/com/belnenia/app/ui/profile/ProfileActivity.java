/*
 * Fills the profile header at once from values stored in PrefsHelper, then requests a fresh
 * profile from the server, handled by ProfileCallback. Cards and buttons are wired to listeners
 * that choose their action by an integer code. The stored values appear while the request is still
 * in flight.
 */
package com.belnenia.app.ui.profile;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import api.ApiClient;

import base.BaseActivity;

import com.belnenia.app.R;
import com.belnenia.app.model.ProfileResponse;
import com.google.gson.JsonObject;

import prefs.PrefsHelper;

import profileactions.CardClickForwarder;
import profileactions.ProfileCallback;
import profileactions.ProfileClickListener;

import util.FormUtils;

public class ProfileActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;
    public TextView memberIdView;
    public TextView nameView;
    public TextView emailView;
    public TextView balanceView;
    public PrefsHelper sessionManager;
    /**
     * Not assigned in this class.
     */
    public ProfileResponse.ProfileData profileData;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_profile);
        sessionManager = new PrefsHelper(this);
        setupToolbar("Profile Details");

        memberIdView = findViewById(R.id.profile_member_id);
        nameView = findViewById(R.id.userNameText);
        emailView = findViewById(R.id.emailText);
        balanceView = findViewById(R.id.profile_balance);

        Button logoutBtn = findViewById(R.id.logoutButton);
        Button changePwdBtn = findViewById(R.id.cardChangePassword);
        Button addBankBtn = findViewById(R.id.btnAddBank);
        CardView myBankCard = findViewById(R.id.cardMyBankDetails);
        CardView myUpiCard = findViewById(R.id.cardMyUpiDetails);
        CardView withdrawLogCard = findViewById(R.id.cardWithdrawalLog);

        // All four header views are required. If any is missing, the screen shows a toast and
        // closes, and the return skips both the fetch and the listener wiring.
        if (memberIdView == null || nameView == null || emailView == null || balanceView == null) {
            Toast.makeText(this, "Error loading profile UI", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        memberIdView.setText(String.valueOf(sessionManager.getMemberId()));
        nameView.setText(sessionManager.getUserName());
        emailView.setText(sessionManager.getEmail());
        // The balance is shown as the stored value appended after the rupee sign, with no
        // formatting.
        balanceView.setText("Balance: ₹" + sessionManager.getBalance());

        // No request is enqueued once the activity is finishing or destroyed.
        if (!isFinishing() && !isDestroyed()) {
            JsonObject profileFetch = new JsonObject();
            FormUtils.addMemberId(sessionManager, profileFetch, "member_id");
            profileFetch.addProperty("auth_token", sessionManager.getAuthToken());
            enqueueCall(ApiClient.getService().fetchProfile(profileFetch), new ProfileCallback(this));
        }

        // Each view is null-checked on its own, so a layout that lacks one still wires the rest.
        // ProfileClickListener codes 0 to 3 pick the action, and CardClickForwarder gets a card
        // and its own code.
        if (myBankCard != null) myBankCard.setOnClickListener(new ProfileClickListener(this, 0));
        if (myUpiCard != null) myUpiCard.setOnClickListener(new ProfileClickListener(this, 1));
        if (withdrawLogCard != null) withdrawLogCard.setOnClickListener(new ProfileClickListener(this, 2));
        if (logoutBtn != null) logoutBtn.setOnClickListener(new CardClickForwarder(myBankCard, 0));
        if (changePwdBtn != null) changePwdBtn.setOnClickListener(new ProfileClickListener(this, 3));
        if (addBankBtn != null) addBankBtn.setOnClickListener(new CardClickForwarder(myUpiCard, 1));
    }
}
