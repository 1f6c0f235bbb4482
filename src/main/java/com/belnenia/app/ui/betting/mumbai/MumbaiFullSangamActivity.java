/*
 * Shows the Full Sangam bet form for one market. onCreate reads the market id, name, bet status
 * and sangam bid limits from the intent and closes at once when bettype_status is 0. Otherwise it
 * binds the views, attaches three FullSangamTextWatcher instances to the open panna, close panna
 * and amount inputs, routes the submit button through ClickDispatcher code 3, and requests the
 * Full Sangam number list with a FullSangamCallback. The static updateErrorVisibility decides
 * whether a panna input's error label shows for the current text.
 */
package com.belnenia.app.ui.betting.mumbai;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnenia.app.R;

import base.BaseActivity;
import app.ui.click.ClickDispatcher;

import prefs.PrefsHelper;

import java.util.ArrayList;

import api.ApiClient;

import mumbai.FullSangamCallback;
import mumbai.FullSangamTextWatcher;

/**
 * Full Sangam bet screen for an open panna, a close panna and an amount. The openPannas and closePannas
 * lists start empty, and while a list is empty updateErrorVisibility never shows its error.
 */
public class MumbaiFullSangamActivity extends BaseActivity {

    public PrefsHelper session;
    /**
     * minBid falls back to 1 and maxBid to 0 when the intent lacks the extras. A maxBid of 0 or
     * less is shown as 500 in the bet amount hint.
     */
    public int marketId, minBid = 1, maxBid = 0; public String marketName; public boolean submitting = false;
    public AutoCompleteTextView openPannaInput, closePannaInput;
    public EditText amountInput; public TextView openPannaError, closePannaError, sangamError; public Button submitButton;
    public final ArrayList<String> openPannas = new ArrayList<>(), closePannas = new ArrayList<>();

    @Override public final void onCreate(Bundle b) {
        super.onCreate(b); setContentView(R.layout.activity_mumbai_full_sangam);
        session = new PrefsHelper(this);
        marketId = getIntent().getIntExtra("market_id", 0);
        marketName = getIntent().getStringExtra("market_name");
        // The minimum comes from the shared mumin_bid_all extra, and the maximum from the
        // sangam-specific extra.
        minBid = getIntent().getIntExtra("mumin_bid_all", 1);
        maxBid = getIntent().getIntExtra("mumax_bid_sangam", 0);
        int betStatus = getIntent().getIntExtra("bettype_status", 1);

        // This exits before any view is looked up, so on a closed market the view fields stay null
        // and no watcher, click handler or network call is set up.
        if (betStatus == 0) {
            Toast.makeText(this, "Full Sangam is only available during Open time!", Toast.LENGTH_LONG).show();
            finish(); return;
        }

        setupToolbar("Full Sangam - " + marketName);
        TextView marketText = findViewById(R.id.gameMarketText); if (marketText != null) marketText.setText(marketName);
        TextView betAmountText = findViewById(R.id.betAmountText);
        // Example: minBid 10 and no mumax_bid_sangam extra give maxBid 0, so mx becomes 500 and
        // the text reads "ⓘ  Bet amount: ₹10 – ₹500".
        if (betAmountText != null) { int mx = maxBid <= 0 ? 500 : maxBid; betAmountText.setText("ⓘ  Bet amount: ₹" + minBid + " – ₹" + mx); }

        openPannaInput = findViewById(R.id.openPanna);
        closePannaInput = findViewById(R.id.closePanna);
        amountInput = findViewById(R.id.amountInput);
        openPannaError = findViewById(R.id.openPannaError);
        closePannaError = findViewById(R.id.closePannaError);
        // sangamError is bound to the view whose id is totalAmount.
        sangamError = findViewById(R.id.totalAmount);
        submitButton = findViewById(R.id.submitButton);

        // Each dropdown is anchored to its own input, so the suggestion list opens under the field
        // being typed in.
        openPannaInput.setDropDownAnchor(R.id.openPanna);
        closePannaInput.setDropDownAnchor(R.id.closePanna);
        // All three inputs share the watcher class. Only the integer argument, 0, 1 or 2, tells
        // them apart.
        openPannaInput.addTextChangedListener(new FullSangamTextWatcher(this,0));
        closePannaInput.addTextChangedListener(new FullSangamTextWatcher(this,1));
        amountInput.addTextChangedListener(new FullSangamTextWatcher(this,2));
        submitButton.setOnClickListener(new ClickDispatcher(3,this));
        // The number list arrives asynchronously. Until the lists hold entries,
        // updateErrorVisibility keeps both panna errors hidden.
        enqueueCall(ApiClient.getService().fullSangamNumbers(), new FullSangamCallback(this));
    }

    /**
     * The activity argument is not read; the list to check is passed in. Matching uses exact
     * string equality, so with list ["123","678"], "124" shows the error, "123" hides it, and "12"
     * hides it because it is too short. A four-character "1234" also shows the error, since it is
     * not in the list.
     */
    public static void updateErrorVisibility(MumbaiFullSangamActivity activity, String s, ArrayList<String> list, TextView error) {
        if (s.length() < 3) error.setVisibility(View.GONE);
        else if (!list.isEmpty() && !list.contains(s)) error.setVisibility(View.VISIBLE);
        else error.setVisibility(View.GONE);
    }
}
