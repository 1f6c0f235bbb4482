package com.belnenia.app.ui.betting.delhi;

import prefs.PrefsHelper;
import v0.DelhiCrossingClickListener;
import app.ui.click.ActionClickListener;
import base.BaseActivity;
import app.ui.click.GameClickListener;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Crossing screen: shows the entered numbers as a grid of five cells per row, each labelled with
 * the shared per-bet amount.
 */
public class DelhiCrossingActivity extends BaseActivity {
    public int marketId;
    public String marketName;
    public EditText numberInput;
    public EditText amountInput;
    public TextView totalView;

    public LinearLayout rowContainer;
    public Button submitButton;
    public Button clearButton;
    public PrefsHelper session;

    public int minBidAmount = 1;

    /**
     * Holds the numbers only; one amountPerBet applies to every entry.
     */
    public final java.util.ArrayList<String> entries = new java.util.ArrayList<>();
    public long amountPerBet = 0;
    public int maxSingleBidAmount = 0;
    public int maxJodiBidAmount = 0;
    public boolean submitting = false;

    /**
     * Passes the market id, name and bid limits on, then finishes so this screen leaves the back
     * stack.
     */
    public final void openActivity(Class<?> nextActivity) {
        Intent intent = new Intent(this, nextActivity);
        intent.putExtra("market_id", marketId);
        intent.putExtra("market_name", marketName);
        intent.putExtra("min_bid_amt", minBidAmount);
        intent.putExtra("max_bid_amt_single", maxSingleBidAmount);
        intent.putExtra("max_bid_amt_jodi", maxJodiBidAmount);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belnenia.app.R.layout.activity_delhi_crossing);

        session = new PrefsHelper(this);

        marketId = getIntent().getIntExtra("market_id", 0);
        marketName = getIntent().getStringExtra("market_name");

        minBidAmount = getIntent().getIntExtra("min_bid_amt", 1);
        maxSingleBidAmount = getIntent().getIntExtra("max_bid_amt_single", 0);
        maxJodiBidAmount = getIntent().getIntExtra("max_bid_amt_jodi", 0);

        setupToolbar("Crossing - " + marketName);

        rowContainer = findViewById(com.belnenia.app.R.id.rowContainer);
        totalView = findViewById(com.belnenia.app.R.id.totalView);
        submitButton = findViewById(com.belnenia.app.R.id.submitButton);
        clearButton = findViewById(com.belnenia.app.R.id.clearButton);
        numberInput = findViewById(com.belnenia.app.R.id.numberInput);
        amountInput = findViewById(com.belnenia.app.R.id.amountInput);

        // Show bet amount info
        TextView betAmountInfo = findViewById(com.belnenia.app.R.id.betAmountInfo);
        // The range shown uses the jodi maximum; when that extra is absent or zero, the label
        // keeps its layout text.
        if (betAmountInfo != null && maxJodiBidAmount > 0) {
            betAmountInfo.setText("ⓘ  Bet amount: ₹" + minBidAmount + " – ₹" + maxJodiBidAmount);
        }

        View hamburgerBtn = findViewById(com.belnenia.app.R.id.hamburgerBtn);
        View topRechargeBtn = findViewById(com.belnenia.app.R.id.topRechargeBtn);
        View topWalletBtn = findViewById(com.belnenia.app.R.id.topWalletBtn);
        View topWhatsappBtn = findViewById(com.belnenia.app.R.id.topWhatsappBtn);
        if (hamburgerBtn != null) {
            hamburgerBtn.setOnClickListener(new DelhiCrossingClickListener(this, 2));
        }
        if (topRechargeBtn != null) {
            topRechargeBtn.setOnClickListener(new DelhiCrossingClickListener(this, 3));
        }
        if (topWalletBtn != null) {
            topWalletBtn.setOnClickListener(new ActionClickListener(2));
        }
        if (topWhatsappBtn != null) {
            topWhatsappBtn.setOnClickListener(new DelhiCrossingClickListener(this, 4));
        }

        // The clear and submit actions are told apart only by the code passed to the shared
        // listener.
        clearButton.setOnClickListener(new DelhiCrossingClickListener(this, 0));
        submitButton.setOnClickListener(new DelhiCrossingClickListener(this, 1));

    }

    public final void updateTotal() {
        // Total is the entry count times the per-bet amount, e.g. 7 numbers at 20 give 140.
        long total = (long) entries.size() * amountPerBet;
        totalView.setText("₹ " + total);
    }

    /**
     * The grid is rebuilt from scratch on every call; an empty list leaves no rows.
     */
    public final void rebuildGrid() {
        rowContainer.removeAllViews();
        if (entries.isEmpty()) return;
        LinearLayout currentRow = null;
        for (int i = 0; i < entries.size(); i++) {
            // A new row starts every fifth cell, and i = 0 always creates one, so currentRow is
            // never null when a cell is added.
            if (i % 5 == 0) {
                currentRow = new LinearLayout(this);
                currentRow.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rowLp.setMargins(0, 0, 0, 6);
                currentRow.setLayoutParams(rowLp);
                rowContainer.addView(currentRow);
            }
            final int index = i;
            String num = entries.get(i);
            LinearLayout wrapper = new LinearLayout(this);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            wrapper.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            lp.setMargins(3, 0, 3, 0);
            wrapper.setLayoutParams(lp);
            wrapper.setBackground(getResources().getDrawable(com.belnenia.app.R.drawable.bg_number_cell_red, null));
            wrapper.setPadding(4, 8, 4, 8);

            TextView tvNum = new TextView(this);
            tvNum.setText(num);
            tvNum.setGravity(Gravity.CENTER);
            tvNum.setTypeface(null, Typeface.BOLD);
            tvNum.setTextColor(Color.WHITE);
            tvNum.setTextSize(13);

            TextView tvAmt = new TextView(this);
            tvAmt.setText(String.valueOf(amountPerBet));
            tvAmt.setGravity(Gravity.CENTER);
            tvAmt.setTextColor(Color.WHITE);
            tvAmt.setTextSize(10);

            wrapper.addView(tvNum);
            wrapper.addView(tvAmt);
            // The index is fixed at build time, so any change to entries needs a rebuild to keep
            // clicks pointing at the right number.
            wrapper.setOnClickListener(new GameClickListener(index, 1, this));
            currentRow.addView(wrapper);
        }
        // Fillers pad the last row to five weighted slots so its cells keep the width of full
        // rows. Example: 7 entries leave 2, so 3 fillers are added.
        int remainder = entries.size() % 5;
        if (remainder != 0 && currentRow != null) {
            for (int j = remainder; j < 5; j++) {
                View filler = new View(this);
                LinearLayout.LayoutParams fLp = new LinearLayout.LayoutParams(0, 1, 1.0f);
                fLp.setMargins(3, 0, 3, 0);
                filler.setLayoutParams(fLp);
                currentRow.addView(filler);
            }
        }
    }

}
