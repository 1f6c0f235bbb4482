/*
 * Shows a form with three UPI inputs, sends submit clicks to a ClickDispatcher with code 11, and
 * always requests the member's profile so that UpiDetailsCallback can act on the reply. Unlike the
 * bank screen, nothing is pre-filled from the intent, and detailsSaved and fieldsLocked start
 * false and are not changed here.
 */
package com.belnenia.app.ui.profile;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import api.ApiClient;

import base.BaseActivity;
import app.ui.click.ClickDispatcher;

import com.belnenia.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import prefs.PrefsHelper;

import profileactions.UpiDetailsCallback;

import util.FormUtils;

public class UpiDetailsActivity extends BaseActivity {
    public TextInputEditText paytmField;
    public TextInputEditText googlePayField;
    public TextInputEditText phonePeField;
    public Button submitButton;
    public LinearLayout containerLayout;
    public PrefsHelper sessionManager;

    public boolean detailsSaved = false;
    public boolean fieldsLocked = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_upi_details);
        sessionManager = new PrefsHelper(this);
        setupToolbar("UPI Details");

        // Each field is bound to the layout id on its own line; which input it holds follows from
        // that id, not from the field name.
        paytmField = findViewById(R.id.upiIdField);
        googlePayField = findViewById(R.id.upiPayeeNameField);
        phonePeField = findViewById(R.id.upiNoteField);
        submitButton = findViewById(R.id.submitButton);
        containerLayout = findViewById(R.id.containerLayout);

        submitButton.setOnClickListener(new ClickDispatcher(11, this));

        // The request body matches the other profile fetches: the member id under "member_id" plus
        // the auth token.
        JsonObject upiFetch = new JsonObject();
        FormUtils.addMemberId(sessionManager, upiFetch, "member_id");
        upiFetch.addProperty("auth_token", sessionManager.getAuthToken());
        enqueueCall(ApiClient.getService().fetchProfile(upiFetch), new UpiDetailsCallback(this));
    }
}
