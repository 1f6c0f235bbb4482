/*
 * Jodi Digit bet grid for the 100 two-digit numbers. onCreate reads the extras, closes when
 * bettype_status is 0, shows the wallet balance stored in PrefsHelper, and builds one cell per
 * number with a label above a numeric input. Each input is stored in digitInputs at its number's
 * index and is watched by a BetAmountTextWatcher with code 3, and submit goes through
 * ClickDispatcher code 5.
 */
package com.belnenia.app.ui.betting.mumbai;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnenia.app.R;

import base.BaseActivity;
import app.ui.click.ClickDispatcher;

import prefs.PrefsHelper;

import v0.BetAmountTextWatcher;

public class MumbaiJodiDigitActivity extends BaseActivity {

    public PrefsHelper session;
    public int marketId, minBid = 1, maxBid = 0; public String marketName; public boolean submitting = false;
    /**
     * Index i holds the input for jodi i. For example, digitInputs[7] is the field labelled "07".
     */
    public final EditText[] digitInputs = new EditText[100];
    public TextView totalText, walletBalanceText; public Button submitButton;

    @Override public final void onCreate(Bundle b) {
        super.onCreate(b); setContentView(R.layout.activity_mumbai_jodi_digit);
        session = new PrefsHelper(this);
        marketId = getIntent().getIntExtra("market_id", 0);
        marketName = getIntent().getStringExtra("market_name");
        int betStatus = getIntent().getIntExtra("bettype_status", 1);
        minBid = getIntent().getIntExtra("mumin_bid_all", 1);
        // This screen uses the jodi-specific maximum. Both limits fall back to 1 and 0 when
        // absent.
        maxBid = getIntent().getIntExtra("mumax_bid_jodi", 0);

        if (betStatus == 0) {
            Toast.makeText(this, "Jodi Digit is only available during Open time!", Toast.LENGTH_LONG).show();
            finish(); return;
        }

        setupToolbar("Jodi Digit - " + marketName);
        totalText = findViewById(R.id.totalAmount);
        walletBalanceText = findViewById(R.id.walletBalance);
        submitButton = findViewById(R.id.submitButton);
        walletBalanceText.setText("₹" + session.getBalance());

        TextView betAmountText = findViewById(R.id.betAmountText);
        // The range line is only replaced when a positive maximum is known. With maxBid 0, the
        // view keeps its layout text and no 500 fallback applies here.
        if (betAmountText != null && maxBid > 0) betAmountText.setText("ⓘ  Bet amount: ₹" + minBid + " – ₹" + maxBid);

        GridLayout grid = findViewById(R.id.jodiDigitsGrid);
        // Dimensions are given in dp and converted with the screen density. At density 2.0, m is 8
        // px and each input is 72 px tall.
        float d = getResources().getDisplayMetrics().density; int m = (int)(4*d);
        for (int i = 0; i < 100; i++) {
            LinearLayout cell = new LinearLayout(this); cell.setOrientation(LinearLayout.VERTICAL); cell.setGravity(Gravity.CENTER);
            GridLayout.LayoutParams p = new GridLayout.LayoutParams(); p.width=0; p.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            // A width of 0 with column weight 1 makes every cell take an equal share of the grid's
            // columns. The UNDEFINED start lets the grid place cells in order.
            p.columnSpec=GridLayout.spec(GridLayout.UNDEFINED,1,1f); p.setMargins(m,m,m,m); cell.setLayoutParams(p);
            // The %02d format pads single digits, so 5 is labelled "05" and the labels run from
            // "00" to "99".
            TextView lbl = new TextView(this); lbl.setText(String.format("%02d",i)); lbl.setGravity(Gravity.CENTER); lbl.setTextSize(12);
            EditText et = new EditText(this); et.setInputType(InputType.TYPE_CLASS_NUMBER); et.setHint(""); et.setTextSize(14); et.setTypeface(null,Typeface.BOLD); et.setGravity(Gravity.CENTER); et.setBackground(getResources().getDrawable(R.drawable.bg_edittext,null)); et.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)(36*d)));
            // Every input shares watcher code 3, so the watcher gets no per-number argument.
            digitInputs[i] = et; et.addTextChangedListener(new BetAmountTextWatcher(this,3));
            cell.addView(lbl); cell.addView(et); grid.addView(cell);
        }
        submitButton.setOnClickListener(new ClickDispatcher(5,this));
    }
}
