/*
 * Shows a bank-account form, pre-fills it from intent extras, locks it when an account number is
 * already present, and then asks the server for the member's profile, whose reply is handled by
 * BankDetailsCallback. Submit clicks go through a ClickDispatcher with code 9. The public views
 * and flags are left for those handlers to read and change.
 */
package com.belnenia.app.ui.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import api.ApiClient;

import base.BaseActivity;
import app.ui.click.ClickDispatcher;

import com.belnenia.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import prefs.PrefsHelper;

import profileactions.BankDetailsCallback;

import util.FormUtils;

public class BankDetailsActivity extends BaseActivity {
    public TextInputEditText accountHolderField;
    public TextInputEditText accountNumberField;
    public TextInputEditText ifscField;
    public TextInputEditText bankNameField;
    public TextInputEditText branchNameField;
    public Button submitButton;
    public PrefsHelper sessionManager;
    public LinearLayout containerLayout;

    /**
     * detailsSaved is set to true here only when the intent carries an account number;
     * fieldsLocked starts false and is not changed in this class.
     */
    public boolean detailsSaved = false;
    public boolean fieldsLocked = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_edit);
        sessionManager = new PrefsHelper(this);
        setupToolbar("Bank Details");

        accountHolderField = findViewById(R.id.accountHolderField);
        accountNumberField = findViewById(R.id.accountNumberField);
        ifscField = findViewById(R.id.ifscField);
        bankNameField = findViewById(R.id.bankNameField);
        branchNameField = findViewById(R.id.branchNameField);
        submitButton = findViewById(R.id.submitButton);
        containerLayout = findViewById(R.id.containerLayout);

        submitButton.setOnClickListener(new ClickDispatcher(9, this));

        // Any extra may be missing. Null or empty values leave their field untouched, so the
        // layout's own text stays.
        String existAccHolder = getIntent().getStringExtra("ac_holder_name");
        String existAccNumber = getIntent().getStringExtra("account_no");
        String existIfsc = getIntent().getStringExtra("ifsc_code");
        String existBankName = getIntent().getStringExtra("bank_name");
        String existBranch = getIntent().getStringExtra("branch_name");

        if (existAccHolder != null && !existAccHolder.isEmpty()) accountHolderField.setText(existAccHolder);
        if (existAccNumber != null && !existAccNumber.isEmpty()) accountNumberField.setText(existAccNumber);
        if (existIfsc != null && !existIfsc.isEmpty()) ifscField.setText(existIfsc);
        if (existBankName != null && !existBankName.isEmpty()) bankNameField.setText(existBankName);
        if (existBranch != null && !existBranch.isEmpty()) branchNameField.setText(existBranch);

        // An existing account number means the details are already on file and can no longer be edited.
        if (existAccNumber != null && !existAccNumber.isEmpty()) {
            detailsSaved = true;
            // The container is made visible only in the locked state; otherwise it keeps whatever
            // visibility the layout gives it.
            containerLayout.setVisibility(View.VISIBLE);

            accountHolderField.setEnabled(false);
            accountNumberField.setEnabled(false);
            ifscField.setEnabled(false);
            bankNameField.setEnabled(false);
            branchNameField.setEnabled(false);
            submitButton.setEnabled(false);
        }

        // The fetch runs even when the form was pre-filled and locked, so the callback may still
        // update the views afterwards. The request carries the member id under "member_id" and the
        // stored auth token.
        JsonObject bankFetch = new JsonObject();
        FormUtils.addMemberId(sessionManager, bankFetch, "member_id");
        bankFetch.addProperty("auth_token", sessionManager.getAuthToken());
        enqueueCall(ApiClient.getService().fetchProfile(bankFetch), new BankDetailsCallback(this));
    }
}
