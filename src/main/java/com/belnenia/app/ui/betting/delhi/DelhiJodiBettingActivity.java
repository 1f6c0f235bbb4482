package com.belnenia.app.ui.betting.delhi;

import prefs.PrefsHelper;
import v0.BetAmountTextWatcher;
import v0.DelhiJodiClickListener;
import app.ui.click.ActionClickListener;
import base.BaseActivity;

import android.content.Intent;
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
import android.widget.TextView;

/**
 * Jodi screen: one amount field for each two-digit number 00–99.
 */
public class DelhiJodiBettingActivity extends BaseActivity {
    /**
     * jodiInputs[i] is the field for number i, e.g. index 7 is labelled "07".
     */
    public final EditText[] jodiInputs = new EditText[100];
    public int marketId;
    public String marketName;
    public TextView totalView;
    public Button submitButton;

    public PrefsHelper session;

    public int minBidAmount = 1;
    public int maxSingleBidAmount = 0;
    public int maxJodiBidAmount = 0;
    public boolean submitting = false;

    /**
     * Forwards the market id, name and bid limits, then finishes so this screen leaves the back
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
        setContentView(com.belnenia.app.R.layout.activity_delhi_jodi_betting);

        session = new PrefsHelper(this);

        marketId = getIntent().getIntExtra("market_id", 0);
        marketName = getIntent().getStringExtra("market_name");

        minBidAmount = getIntent().getIntExtra("min_bid_amt", 1);
        maxSingleBidAmount = getIntent().getIntExtra("max_bid_amt_single", 0);
        maxJodiBidAmount = getIntent().getIntExtra("max_bid_amt_jodi", 0);

        setupToolbar("Jodi Bet - " + marketName);

        totalView = findViewById(com.belnenia.app.R.id.totalView);
        submitButton = findViewById(com.belnenia.app.R.id.submitButton);

        TextView betAmountInfo = findViewById(com.belnenia.app.R.id.betAmountInfo);
        // The range label uses the jodi maximum and is set only when that value is above zero.
        if (betAmountInfo != null && maxJodiBidAmount > 0) {
            betAmountInfo.setText("ⓘ  Bet amount: ₹" + minBidAmount + " – ₹" + maxJodiBidAmount);
        }

        View hamburgerBtn = findViewById(com.belnenia.app.R.id.hamburgerBtn);
        View topRechargeBtn = findViewById(com.belnenia.app.R.id.topRechargeBtn);
        View topWalletBtn = findViewById(com.belnenia.app.R.id.topWalletBtn);
        View topWhatsappBtn = findViewById(com.belnenia.app.R.id.topWhatsappBtn);
        if (hamburgerBtn != null) {
            hamburgerBtn.setOnClickListener(new ActionClickListener(4));
        }
        if (topRechargeBtn != null) {
            topRechargeBtn.setOnClickListener(new DelhiJodiClickListener(this, 1));
        }
        if (topWalletBtn != null) {
            topWalletBtn.setOnClickListener(new DelhiJodiClickListener(this, 2));
        }
        if (topWhatsappBtn != null) {
            topWhatsappBtn.setOnClickListener(new DelhiJodiClickListener(this, 3));
        }

        GridLayout grid = findViewById(com.belnenia.app.R.id.jodiGrid);
        float density = getResources().getDisplayMetrics().density;
        int margin = (int) (4 * density);

        for (int i = 0; i < 100; i++) {
            // %02d keeps the leading zero, so 5 is shown as "05".
            String jodiNumber = String.format("%02d", i);
            LinearLayout cell = new LinearLayout(this);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);

            GridLayout.LayoutParams cellLp = new GridLayout.LayoutParams();
            cellLp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1.0f);
            // Zero width with column weight 1 shares each grid row's width equally between its
            // cells.
            cellLp.width = 0;
            cellLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            cellLp.setMargins(margin, margin, margin, margin);
            cell.setLayoutParams(cellLp);

            TextView tvJodi = new TextView(this);
            tvJodi.setText(jodiNumber);
            tvJodi.setGravity(Gravity.CENTER);
            tvJodi.setTextSize(12);
            tvJodi.setTextColor(getResources().getColor(com.belnenia.app.R.color.usernameBlue, null));

            EditText etAmount = new EditText(this);
            // Input type 2 accepts digits only, so amounts are whole non-negative numbers.
            etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
            etAmount.setTextSize(14);
            etAmount.setTypeface(null, Typeface.BOLD);
            etAmount.setGravity(Gravity.CENTER);
            etAmount.setBackground(getResources().getDrawable(com.belnenia.app.R.drawable.bg_edit_text_white, null));
            etAmount.setLayoutParams(
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (38 * density)));
            etAmount.setPadding(4, 0, 4, 0);
            jodiInputs[i] = etAmount;
            // Each of the 100 fields gets its own watcher with mode 2.
            etAmount.addTextChangedListener(new BetAmountTextWatcher(this, 2));

            cell.addView(tvJodi);
            cell.addView(etAmount);
            grid.addView(cell);
        }

        // Attached after the loop, so all 100 slots of jodiInputs are filled before submit can
        // fire.
        submitButton.setOnClickListener(new DelhiJodiClickListener(this, 0));
    }

}
