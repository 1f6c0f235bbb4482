/*
 * Binds the three password inputs and the submit button, and sends submit clicks to a
 * ClickDispatcher with code 10; no request is made from this screen itself.
 */
package com.belnenia.app.ui.profile;

import android.os.Bundle;
import android.widget.Button;

import base.BaseActivity;
import app.ui.click.ClickDispatcher;

import com.belnenia.app.R;
import com.google.android.material.textfield.TextInputEditText;

import prefs.PrefsHelper;

public class ChangePasswordActivity extends BaseActivity {
    public TextInputEditText oldPasswordField;
    public TextInputEditText newPasswordField;
    public TextInputEditText confirmPasswordField;
    public Button submitButton;
    public PrefsHelper sessionManager;

    /**
     * Starts false and is not changed in this class; being public, it can be read or set by the
     * click handling code.
     */
    public boolean isSaving = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_change_password);
        sessionManager = new PrefsHelper(this);
        setupToolbar("Change Password");

        oldPasswordField = findViewById(R.id.oldPasswordField);
        newPasswordField = findViewById(R.id.newPasswordField);
        confirmPasswordField = findViewById(R.id.confirmPasswordField);
        submitButton = findViewById(R.id.submitButton);

        submitButton.setOnClickListener(new ClickDispatcher(10, this));
    }
}
