/*
 * Sets up the Submit UTR form: two AmountField inputs for the UTR and the amount, and a submit
 * button. Its tap goes to a ClickDispatcher built with 13 and this activity; no tap handling lives
 * in this class itself.
 */
package com.belnenia.app.ui.wallet;

import android.os.Bundle;
import android.widget.Button;

import app.ui.click.ClickDispatcher;

import base.BaseActivity;

import com.belnenia.app.R;

import prefs.PrefsHelper;

import widgets.AmountField;

/** Submit UTR: the member reports a payment made outside the app by its UTR and amount. */
public class AddFundUtrActivity extends BaseActivity {
    public AmountField utrInput;
    public AmountField amountInput;
    public Button submitButton;
    public PrefsHelper session;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fund_utr);
        session = new PrefsHelper(this);
        setupToolbar("Submit UTR");
        utrInput = findViewById(R.id.utrInput);
        amountInput = findViewById(R.id.amountInput);
        submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new ClickDispatcher(13, this));
    }
}
