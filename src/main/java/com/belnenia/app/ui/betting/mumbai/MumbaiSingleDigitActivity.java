/*
 * Single Digit bet grid for the digits 0 to 9. onCreate reads the market and ank bid limits, shows
 * the wallet balance stored in PrefsHelper, and sets the open and close radios from
 * bettype_status. It then builds ten fixed-width cells whose inputs are stored in digitInputs by
 * digit and watched by BetAmountTextWatcher code 4, and submit uses ClickDispatcher code 7. Unlike
 * Jodi Digit, a status of 0 does not close the screen; it only removes the open choice.
 */
package com.belnenia.app.ui.betting.mumbai;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnenia.app.R;

import base.BaseActivity;
import app.ui.click.ClickDispatcher;

import prefs.PrefsHelper;

import v0.BetAmountTextWatcher;

public class MumbaiSingleDigitActivity extends BaseActivity {

    public PrefsHelper session;
    public int marketId, minBid = 1, maxBid = 0; public String marketName; public boolean submitting = false;
    public RadioButton openRadio, closeRadio;
    public final EditText[] digitInputs = new EditText[10];
    public TextView totalText, walletBalanceText; public Button submitButton;

    @Override public final void onCreate(Bundle b) {
        super.onCreate(b); setContentView(R.layout.activity_mumbai_single_digit);
        session = new PrefsHelper(this);
        marketId = getIntent().getIntExtra("market_id", 0);
        marketName = getIntent().getStringExtra("market_name");
        minBid = getIntent().getIntExtra("mumin_bid_all", 1);
        // The maximum comes from the ank-specific extra and is 0 when absent.
        maxBid = getIntent().getIntExtra("mumax_bid_ank", 0);
        setupToolbar("Single Digit - " + marketName);

        totalText = findViewById(R.id.totalAmount);
        walletBalanceText = findViewById(R.id.walletBalance);
        submitButton = findViewById(R.id.submitButton);
        openRadio = findViewById(R.id.openRadio);
        closeRadio = findViewById(R.id.closeRadio);
        walletBalanceText.setText("₹" + session.getBalance());

        TextView betAmountText = findViewById(R.id.betAmountText);
        // As on the Jodi screen, the layout's range text stays unless maxBid is positive.
        if (betAmountText != null && maxBid > 0) betAmountText.setText("ⓘ  Bet amount: ₹" + minBid + " – ₹" + maxBid);
        int betStatus = getIntent().getIntExtra("bettype_status", 1);
        // With status 0, only close bets can be chosen: the open radio is hidden and close is
        // checked.
        if (betStatus == 0) { openRadio.setVisibility(View.GONE); closeRadio.setChecked(true); }
        else { openRadio.setVisibility(View.VISIBLE); openRadio.setChecked(true); }

        GridLayout grid = findViewById(R.id.singleDigitsGrid);
        float d = getResources().getDisplayMetrics().density; int m = (int)(4*d);
        for (int i = 0; i < 10; i++) {
            LinearLayout cell = new LinearLayout(this); cell.setOrientation(LinearLayout.VERTICAL); cell.setGravity(Gravity.CENTER);
            // Cells here have a fixed 64 dp width, unlike the weighted Jodi cells. At density 3.0
            // that is 192 px, plus 12 px margins on each side.
            GridLayout.LayoutParams p = new GridLayout.LayoutParams(); p.width = (int)(64*d); p.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            p.setMargins(m,m,m,m); cell.setLayoutParams(p);
            TextView lbl = new TextView(this); lbl.setText(String.valueOf(i)); lbl.setGravity(Gravity.CENTER); lbl.setTextSize(13);
            // Each 60 by 36 dp input fits inside its 64 dp cell.
            EditText et = new EditText(this); et.setInputType(InputType.TYPE_CLASS_NUMBER); et.setHint(""); et.setTextSize(14); et.setTypeface(null,Typeface.BOLD); et.setGravity(Gravity.CENTER); et.setBackground(getResources().getDrawable(R.drawable.bg_edittext,null)); et.setLayoutParams(new LinearLayout.LayoutParams((int)(60*d),(int)(36*d)));
            // digitInputs[i] holds the input labelled i, and all ten share watcher code 4.
            digitInputs[i] = et; et.addTextChangedListener(new BetAmountTextWatcher(this,4));
            cell.addView(lbl); cell.addView(et); grid.addView(cell);
        }
        submitButton.setOnClickListener(new ClickDispatcher(7,this));
    }
}
