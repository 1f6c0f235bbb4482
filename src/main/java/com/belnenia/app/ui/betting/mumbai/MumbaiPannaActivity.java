/*
 * Shared panna bet screen for the single, double and triple types. The panna_type extra,
 * defaulting to single, chooses the title, the caption and which number list is requested, and
 * PannaCallback handles the reply. pannaInputs maps string keys to amount fields, and updateTotal
 * sums whatever those fields hold into totalText. Open or close mode is set from bettype_status,
 * but a closed status does not end this screen.
 */
package com.belnenia.app.ui.betting.mumbai;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnenia.app.R;

import base.BaseActivity;
import app.ui.click.ClickDispatcher;

import prefs.PrefsHelper;

import java.util.HashMap;

import util.FormUtils;

import api.ApiClient;

import mumbai.PannaCallback;

public class MumbaiPannaActivity extends BaseActivity {

    public PrefsHelper session;
    public int marketId, minBid = 1, maxBid = 0; public String marketName, pannaType; public boolean submitting = false;
    public LinearLayout inputLayout; public TextView totalText, marketText, pannaTypeText, noteText; public Button submitButton;
    public RadioButton openRadio, closeRadio;
    /**
     * The map starts empty here; updateTotal reads only the inputs it holds at call time.
     */
    public final HashMap<String, EditText> pannaInputs = new HashMap<>();

    @Override public final void onCreate(Bundle b) {
        super.onCreate(b); setContentView(R.layout.activity_mumbai_panna);
        session = new PrefsHelper(this);
        marketId = getIntent().getIntExtra("market_id", 0);
        marketName = getIntent().getStringExtra("market_name");
        // The title capitalises only the first letter. For example, "double" gives "Double Panna -
        // " followed by the market name.
        pannaType = getIntent().getStringExtra("panna_type"); if (pannaType == null) pannaType = "single";
        minBid = getIntent().getIntExtra("mumin_bid_all", 1);
        maxBid = getIntent().getIntExtra("mumax_bid_panna", 0);
        setupToolbar(pannaType.substring(0,1).toUpperCase()+pannaType.substring(1)+" Panna - "+marketName);

        inputLayout   = findViewById(R.id.inputLayout);
        totalText     = findViewById(R.id.totalAmount);
        marketText    = findViewById(R.id.gameMarket);
        pannaTypeText = findViewById(R.id.pannaTypeText);
        noteText      = findViewById(R.id.betAmountText);
        submitButton  = findViewById(R.id.submitButton);
        openRadio     = findViewById(R.id.openRadio);
        closeRadio    = findViewById(R.id.closeRadio);

        int betStatus = getIntent().getIntExtra("bettype_status", 1);
        // Status 0 hides the open choice and forces close mode; any other value shows it and
        // selects open.
        if (betStatus == 0) { openRadio.setVisibility(View.GONE); closeRadio.setChecked(true); }
        else { openRadio.setVisibility(View.VISIBLE); openRadio.setChecked(true); }

        // Set text after view binding
        String mName = (marketName != null && !marketName.trim().isEmpty()) ? marketName : "Market";
        // mName is "Market" when the name is null or only whitespace, such as "  ".
        marketText.setText(mName);
        pannaTypeText.setText(pannaType.substring(0,1).toUpperCase()+pannaType.substring(1)+" Panna");
        // Without a positive maxBid, the note shows fixed figures of 10 and 10000 and ignores
        // minBid.
        if (maxBid > 0) noteText.setText("Note: Min ₹" + minBid + " and Max ₹" + maxBid + ".");
        else noteText.setText("Note: Min ₹10 and Max ₹10000.");

        // Load numbers
        enqueueCall(pannaType.equals("double") ? ApiClient.getService().doublePannaNumbers()
                : pannaType.equals("triple") ? ApiClient.getService().triplePannaNumbers()
                : ApiClient.getService().singlePannaNumbers(), new PannaCallback(this));

        // Submit handling goes through ClickDispatcher code 6 with this activity.
        submitButton.setOnClickListener(new ClickDispatcher(6,this));
    }

    /**
     * The sum is accumulated in a long. Empty fields are skipped, and text that does not parse is
     * ignored rather than stopping the loop. Example: "50", "", "abc" and "25" give "₹75". With no
     * inputs in the map, the result is "₹0".
     */
    public static void updateTotal(MumbaiPannaActivity a) {
        long sum = 0L;
        for (EditText e : a.pannaInputs.values()) {
            String v = FormUtils.readText(e);
            if (!v.isEmpty()) try { sum += Long.parseLong(v); } catch (NumberFormatException ignored) {}
        }
        a.totalText.setText("₹" + sum);
    }
}
