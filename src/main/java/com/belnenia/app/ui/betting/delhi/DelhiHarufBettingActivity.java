package com.belnenia.app.ui.betting.delhi;

import prefs.PrefsHelper;
import v0.BetAmountTextWatcher;
import v0.DelhiHarufClickListener;
import app.ui.click.ActionClickListener;
import base.BaseActivity;

import android.content.Intent;
import android.graphics.Color;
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
 * Haruf screen: two groups of ten amount fields, one field per digit 0–9 in each group.
 */
public class DelhiHarufBettingActivity extends BaseActivity {
    public int marketId;
    public String marketName;

    /**
     * Index i holds the field for digit i. Both arrays stay null until buildDigitGrid runs in
     * onCreate.
     */
    public final EditText[] firstGroupInputs = new EditText[10];
    public final EditText[] secondGroupInputs = new EditText[10];
    public TextView totalView;
    public Button submitButton;
    public PrefsHelper session;

    public int minBidAmount = 1;
    public int maxSingleBidAmount = 0;
    public int maxJodiBidAmount = 0;
    public boolean submitting = false;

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
        setContentView(com.belnenia.app.R.layout.activity_delhi_haruf_betting);

        session = new PrefsHelper(this);

        marketId = getIntent().getIntExtra("market_id", 0);
        marketName = getIntent().getStringExtra("market_name");

        minBidAmount = getIntent().getIntExtra("min_bid_amt", 1);
        maxSingleBidAmount = getIntent().getIntExtra("max_bid_amt_single", 0);
        maxJodiBidAmount = getIntent().getIntExtra("max_bid_amt_jodi", 0);

        setupToolbar("Haruf Bet - " + marketName);

        totalView = findViewById(com.belnenia.app.R.id.totalView);
        submitButton = findViewById(com.belnenia.app.R.id.submitButton);

        TextView betAmountInfo = findViewById(com.belnenia.app.R.id.betAmountInfo);
        // Unlike the jodi screens, the range shown here uses the single maximum and appears only
        // when it is above zero.
        if (betAmountInfo != null && maxSingleBidAmount > 0) {
            betAmountInfo.setText("ⓘ  Bet amount: ₹" + minBidAmount + " – ₹" + maxSingleBidAmount);
        }

        View hamburgerBtn = findViewById(com.belnenia.app.R.id.hamburgerBtn);
        View topRechargeBtn = findViewById(com.belnenia.app.R.id.topRechargeBtn);
        View topWalletBtn = findViewById(com.belnenia.app.R.id.topWalletBtn);
        View topWhatsappBtn = findViewById(com.belnenia.app.R.id.topWhatsappBtn);
        if (hamburgerBtn != null) {
            hamburgerBtn.setOnClickListener(new DelhiHarufClickListener(this, 1));
        }
        if (topRechargeBtn != null) {
            topRechargeBtn.setOnClickListener(new ActionClickListener(3));
        }
        if (topWalletBtn != null) {
            topWalletBtn.setOnClickListener(new DelhiHarufClickListener(this, 2));
        }
        if (topWhatsappBtn != null) {
            topWhatsappBtn.setOnClickListener(new DelhiHarufClickListener(this, 3));
        }

        // Both grids are filled before the submit listener is attached, so the arrays are complete
        // by the time it can fire.
        buildDigitGrid(com.belnenia.app.R.id.digitGrid1, firstGroupInputs);
        buildDigitGrid(com.belnenia.app.R.id.digitGrid2, secondGroupInputs);
        submitButton.setOnClickListener(new DelhiHarufClickListener(this, 0));
    }

    /**
     * Assumes gridId exists in the layout and inputs has at least ten slots; cell i is labelled
     * with digit i and stored at inputs[i].
     */
    public final void buildDigitGrid(int gridId, EditText[] inputs) {
        GridLayout grid = findViewById(gridId);
        float density = getResources().getDisplayMetrics().density;
        // A 4 dp margin in pixels, e.g. 8 px at density 2.0.
        int margin = (int) (4 * density);

        for (int i = 0; i < 10; i++) {
            LinearLayout cell = new LinearLayout(this);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);

            GridLayout.LayoutParams cellLp = new GridLayout.LayoutParams();
            // An undefined column with weight 1 and zero width lets GridLayout share the width
            // equally between columns.
            cellLp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1.0f);
            cellLp.width = 0;
            cellLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            cellLp.setMargins(margin, margin, margin, margin);
            cell.setLayoutParams(cellLp);

            TextView tvDigit = new TextView(this);
            tvDigit.setText(String.valueOf(i));
            tvDigit.setGravity(Gravity.CENTER);
            tvDigit.setTextSize(13);
            tvDigit.setTextColor(Color.GRAY);

            EditText etInput = new EditText(this);
            // Input type 2 is TYPE_CLASS_NUMBER: digits only, with no sign or decimal point.
            etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            etInput.setTextSize(14);
            etInput.setTypeface(null, Typeface.BOLD);
            etInput.setGravity(Gravity.CENTER);
            etInput.setBackground(getResources().getDrawable(com.belnenia.app.R.drawable.bg_edit_text_white, null));
            etInput.setLayoutParams(
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (38 * density)));
            inputs[i] = etInput;
            // Each field gets its own watcher, all created with mode 1.
            etInput.addTextChangedListener(new BetAmountTextWatcher(this, 1));

            cell.addView(tvDigit);
            cell.addView(etInput);
            grid.addView(cell);
        }
    }

}
