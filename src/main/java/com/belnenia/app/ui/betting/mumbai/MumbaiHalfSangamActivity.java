/*
 * Builds the Half Sangam bet form, where one digit chosen from a 0–9 spinner is paired with a
 * typed three-character panna. onCreate reads the extras and closes when bettype_status is 0.
 * Otherwise it binds the views, fills both spinners and chooses which section shows. It then wires
 * BetModeRadioListener mode 1 to the radio group, three HalfSangamTextWatcher instances to the two
 * panna inputs and the amount, ClickDispatcher code 4 to submit, and a HalfSangamCallback to the
 * number fetch. updateErrorVisibility checks typed text against openPannas.
 */
package com.belnenia.app.ui.betting.mumbai;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belnenia.app.R;

import base.BaseActivity;
import app.ui.click.ClickDispatcher;

import prefs.PrefsHelper;

import java.util.ArrayList;

import v0.BetModeRadioListener;

import mumbai.HalfSangamCallback;
import mumbai.HalfSangamTextWatcher;

import api.ApiClient;

/**
 * Half Sangam screen: one digit picked from a spinner plus a three-character panna typed into an
 * input. openPannas holds the valid pannas and is empty until filled.
 */
public class MumbaiHalfSangamActivity extends BaseActivity {

    public PrefsHelper session;
    /**
     * Unlike the Full Sangam screen, betStatus is kept as a field after onCreate.
     */
    public int marketId, minBid = 1, maxBid = 0; public String marketName; public int betStatus; public boolean submitting = false;
    public RadioGroup typeGroup; public RadioButton openRadio, closeRadio;
    public LinearLayout openLayout, closeLayout;
    public Spinner openSpinner, closeSpinner;
    public AutoCompleteTextView openInput, closeInput;
    public EditText amountInput; public TextView openError, closeError, sangamError; public Button submitButton;
    public final ArrayList<String> openPannas = new ArrayList<>();

    @Override public final void onCreate(Bundle b) {
        super.onCreate(b); setContentView(R.layout.activity_mumbai_half_sangam);
        session = new PrefsHelper(this);
        marketId = getIntent().getIntExtra("market_id", 0);
        marketName = getIntent().getStringExtra("market_name");
        betStatus = getIntent().getIntExtra("bettype_status", 1);
        minBid = getIntent().getIntExtra("mumin_bid_all", 1);
        // The limit uses the same sangam maximum extra as the Full Sangam screen.
        maxBid = getIntent().getIntExtra("mumax_bid_sangam", 0);

        // Closing here also skips every binding below, so the view fields stay null on a closed
        // market.
        if (betStatus == 0) {
            Toast.makeText(this, "Half Sangam is only available during Open time!", Toast.LENGTH_LONG).show();
            finish(); return;
        }

        setupToolbar("Half Sangam - " + marketName);
        TextView marketText = findViewById(R.id.gameMarketText); if (marketText != null) marketText.setText(marketName);
        TextView betAmountText = findViewById(R.id.betAmountText);
        // Example: minBid 5 with maxBid 0 shows "ⓘ  Bet amount: ₹5 – ₹500".
        if (betAmountText != null) { int mx = maxBid <= 0 ? 500 : maxBid; betAmountText.setText("ⓘ  Bet amount: ₹" + minBid + " – ₹" + mx); }

        typeGroup = findViewById(R.id.typeRadioGroup);
        openRadio = findViewById(R.id.openRadio);
        closeRadio = findViewById(R.id.closeRadio);
        openLayout = findViewById(R.id.openDigitLayout);
        closeLayout = findViewById(R.id.closeLayout);
        openSpinner = findViewById(R.id.openDigitSpinner);
        closeSpinner = findViewById(R.id.closeDigitSpinner);
        // openInput is bound to the closePanna view and closeInput to openPanna. The error labels
        // and dropdown anchors below cross the same way, so each input stays paired with the label
        // and anchor next to it in the layout.
        openInput = findViewById(R.id.closePanna);
        closeInput = findViewById(R.id.openPanna);
        amountInput = findViewById(R.id.amountInput);
        openError = findViewById(R.id.closePannaError);
        closeError = findViewById(R.id.openPannaError);
        sangamError = findViewById(R.id.totalAmount);
        submitButton = findViewById(R.id.submitButton);

        closeInput.setDropDownAnchor(R.id.openPanna);
        openInput.setDropDownAnchor(R.id.closePanna);

        // Both spinners use the same ten strings, but each spinner gets its own ArrayAdapter.
        String[] digits = {"0","1","2","3","4","5","6","7","8","9"};
        ArrayAdapter<String> openAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, digits);
        openAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        openSpinner.setAdapter(openAdapter);
        ArrayAdapter<String> closeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, digits);
        closeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        closeSpinner.setAdapter(closeAdapter);

        // The checked radio and the visible layout are set in the same step so the shown section
        // matches the selected mode. Later changes go to BetModeRadioListener.
        if (betStatus == 0) { openRadio.setVisibility(View.GONE); closeRadio.setChecked(true); openLayout.setVisibility(View.GONE); closeLayout.setVisibility(View.VISIBLE); }
        else { openRadio.setVisibility(View.VISIBLE); openRadio.setChecked(true); openLayout.setVisibility(View.VISIBLE); closeLayout.setVisibility(View.GONE); }

        typeGroup.setOnCheckedChangeListener(new BetModeRadioListener(this,1));

        // The watcher's integer argument distinguishes the panna inputs (0, 1) from the amount
        // input (2).
        openInput.addTextChangedListener(new HalfSangamTextWatcher(this,0));
        closeInput.addTextChangedListener(new HalfSangamTextWatcher(this,1));
        amountInput.addTextChangedListener(new HalfSangamTextWatcher(this,2));

        submitButton.setOnClickListener(new ClickDispatcher(4,this));
        enqueueCall(ApiClient.getService().halfSangamNumbers(), new HalfSangamCallback(this));
    }

    /**
     * Both inputs are checked against the same openPannas list. Input under 3 characters, or an empty
     * list, hides the error.
     */
    public static void updateErrorVisibility(MumbaiHalfSangamActivity activity, String s, TextView error) {
        // Example: with openPannas ["128","137"], "129" shows the error, "128" hides it, and "12"
        // hides it because it is under three characters.
        if (s.length() < 3) error.setVisibility(View.GONE);
        else if (!activity.openPannas.isEmpty() && !activity.openPannas.contains(s)) error.setVisibility(View.VISIBLE);
        else error.setVisibility(View.GONE);
    }
}
