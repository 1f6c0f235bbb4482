/*
 * Shows the cached balance and hands submit taps to a ClickDispatcher built with 14 and this
 * activity. It asks for the withdraw configuration with an ActionHandler built with this activity
 * and 0 as the callback. The class itself only holds the views and state that those objects work
 * with.
 */
package com.belnenia.app.ui.wallet;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import api.ApiClient;

import app.ui.click.ClickDispatcher;

import base.BaseActivity;

import com.belnenia.app.R;
import com.google.android.material.textfield.TextInputEditText;

import handlers.ActionHandler;

import prefs.PrefsHelper;

/** Withdraw: the backend's times and limits, then a request for an amount within them. */
public class WithdrawActivity extends BaseActivity {
    public boolean submitting = false;
    public TextInputEditText amountInput;
    /**
     * Both limits are kept as text and stay "0" until code outside onCreate replaces them.
     */
    public String minAmount = "0";
    public String maxAmount = "0";
    public Button submitButton;
    public TextView balanceText;
    public TextView infoText;
    public PrefsHelper session;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        session = new PrefsHelper(this);
        setupToolbar("Withdraw");
        balanceText = findViewById(R.id.balanceText);
        infoText = findViewById(R.id.withdrawInfoText);
        amountInput = findViewById(R.id.amountInput);
        submitButton = findViewById(R.id.submitButton);
        // Shows the balance cached in PrefsHelper, not a fresh server value.
        balanceText.setText("Balance: \u20b9" + session.getBalance());
        submitButton.setOnClickListener(new ClickDispatcher(14, this));
        enqueueCall(ApiClient.getService().withdrawConfig(), new ActionHandler(this, 0));
    }
}
