/*
 * Loads the needed panna lists into pannas as their replies arrive, and recomputes the match count
 * and total whenever the digits or amount change. On submit it builds one payload per kind that
 * has matches. The payloads go into queued and are sent one at a time through sendNext; submitting
 * blocks further taps, and pending holds how many payloads were built. All three list calls share
 * this activity as their callback, which works because each reply fills only its own list.
 */
package com.belnenia.app.ui.betting.mumbai;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belnenia.app.R;
import com.belnenia.app.model.PannaListResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;

import base.BaseActivity;

import callback.BetResponseCallback;

import prefs.PrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.FormUtils;

/**
 * SP Motor, DP Motor and SP/DP/TP Motor, told apart by game_type (sp, dp, all). Every panna of
 * those kinds whose digits are all among the entered digits gets the one amount; each kind is
 * sent as its own panna bet (game id 3 single, 4 double, 5 triple), one after another so that the
 * last answer carries the final balance.
 */
public class MumbaiSpDpTpActivity extends BaseActivity implements TextWatcher, View.OnClickListener, Callback<PannaListResponse> {

    public PrefsHelper session;
    /**
     * maxBid 0 means no upper limit: both the range check in onClick and the limit label skip it.
     */
    public int marketId, minBid = 1, maxBid = 0, pending = 0; public String marketName, gameType, gameName; public boolean submitting = false;
    public EditText digitsInput, amountInput; public TextView countText, totalText, walletText; public Button submitButton;
    public RadioButton openRadio, closeRadio;
    /** The loaded pannas of each kind: single, double, triple. */
    public final List<List<String>> pannas = new ArrayList<>();
    /** The kinds still to send once the answer in flight has come. */
    public final List<JsonObject> queued = new ArrayList<>();

    @Override public final void onCreate(Bundle b) {
        super.onCreate(b); setContentView(R.layout.activity_mumbai_sp_dp_tp);
        session = new PrefsHelper(this);
        marketId = getIntent().getIntExtra("market_id", 0);
        marketName = getIntent().getStringExtra("market_name");
        minBid = getIntent().getIntExtra("mumin_bid_all", 1);
        maxBid = getIntent().getIntExtra("mumax_bid_panna", 0);
        // A missing game_type is treated as "all", the broadest variant.
        gameType = getIntent().getStringExtra("game_type"); if (gameType == null) gameType = "all";
        gameName = gameType.equals("sp") ? "SP Motor" : gameType.equals("dp") ? "DP Motor" : "SP/DP/TP Motor";
        setupToolbar(gameName + " - " + marketName);

        digitsInput = findViewById(R.id.digitsInput);
        amountInput = findViewById(R.id.amountInput);
        countText = findViewById(R.id.pannaCountText);
        totalText = findViewById(R.id.totalAmount);
        walletText = findViewById(R.id.walletBalance);
        submitButton = findViewById(R.id.submitButton);
        openRadio = findViewById(R.id.openRadio);
        closeRadio = findViewById(R.id.closeRadio);
        walletText.setText("₹" + session.getBalance());
        if (maxBid > 0) ((TextView) findViewById(R.id.betAmountText)).setText("ⓘ  Bet amount: ₹" + minBid + " – ₹" + maxBid);
        // bettype_status 0 allows only Close bets, so the Open choice is hidden and Close is
        // preselected. Any other value, including a missing extra, starts on Open.
        if (getIntent().getIntExtra("bettype_status", 1) == 0) { openRadio.setVisibility(View.GONE); closeRadio.setChecked(true); }
        else openRadio.setChecked(true);

        // Must run before the loads below, since onResponse calls pannas.get(k) for every kind.
        for (int k = 0; k < 3; k++) pannas.add(new ArrayList<String>());
        // "sp" loads the single list only, "dp" the double list only, and "all" loads all three
        // kinds.
        if (!gameType.equals("dp")) enqueueCall(ApiClient.getService().singlePannaNumbers(), this);
        if (!gameType.equals("sp")) enqueueCall(ApiClient.getService().doublePannaNumbers(), this);
        if (gameType.equals("all")) enqueueCall(ApiClient.getService().triplePannaNumbers(), this);
        digitsInput.addTextChangedListener(this);
        amountInput.addTextChangedListener(this);
        submitButton.setOnClickListener(this);
    }

    /** The pannas of each kind (single, double, triple) whose digits are all among the entered ones. */
    public final List<List<String>> matches() {
        String digits = FormUtils.readText(digitsInput);
        List<List<String>> found = new ArrayList<>();
        for (List<String> kind : pannas) {
            List<String> hits = new ArrayList<>();
            for (String panna : kind) {
                boolean all = true;
                // A panna matches when every one of its characters occurs somewhere in digits, and
                // repeated digits need not be entered twice. With digits "123", single "123",
                // double "112" and triple "111" all match, while "124" does not. Empty digits
                // match nothing.
                for (char c : panna.toCharArray()) all &= digits.indexOf(c) >= 0;
                if (all) hits.add(panna);
            }
            found.add(hits);
        }
        return found;
    }

    /**
     * Runs on every text change and after every list load. A blank or non-numeric amount counts as
     * 0, so the total shows ₹0 rather than failing.
     */
    public final void updateTotal() {
        int count = 0;
        for (List<String> hits : matches()) count += hits.size();
        long amount;
        try { amount = Long.parseLong(FormUtils.readText(amountInput)); } catch (NumberFormatException e) { amount = 0; }
        countText.setText(count + " pannas");
        // count is an int multiplied by a long, so the product is a long: 6 pannas at ₹10 gives
        // "Total: ₹60".
        totalText.setText("Total: ₹" + count * amount);
    }

    @Override public final void onClick(View v) {
        // While a submission is in flight, taps return here without sending anything again.
        if (submitting) return;
        String amountStr = FormUtils.readText(amountInput);
        long amount;
        try { amount = Long.parseLong(amountStr); } catch (NumberFormatException e) {
            Toast.makeText(this, "Enter amount", Toast.LENGTH_SHORT).show(); return;
        }
        // With minBid 10 and maxBid 0, ₹5 is rejected and ₹5000 is accepted, because the upper
        // bound applies only when maxBid is positive.
        if (amount < minBid || (maxBid > 0 && amount > maxBid)) {
            Toast.makeText(this, "Bet amount must be between ₹" + minBid + " and ₹" + maxBid, Toast.LENGTH_SHORT).show(); return;
        }
        List<List<String>> found = matches();
        String betType = openRadio.isChecked() ? "Open" : "Close";
        List<JsonObject> payloads = new ArrayList<>();
        // Kinds without matches are skipped, so payloads ends up with one to three entries, in
        // single, double, triple order.
        for (int k = 0; k < 3; k++) {
            if (found.get(k).isEmpty()) continue;
            JsonArray bets = new JsonArray();
            for (String panna : found.get(k)) {
                JsonObject bet = new JsonObject();
                bet.addProperty("number", panna);
                bet.addProperty("amount", amount);
                bets.add(bet);
            }
            JsonObject payload = new JsonObject();
            FormUtils.addMemberId(session, payload, "member_id");
            payload.addProperty("market_id", marketId);
            // The total for this kind only: 4 matched pannas at ₹10 gives 40.
            payload.addProperty("totalLotteriesAmount", amount * bets.size());
            payload.addProperty("market_name", marketName);
            payload.addProperty("game_name", gameName);
            payload.addProperty("mumbai_game_id", 3 + k);
            payload.addProperty("auth_token", session.getAuthToken());
            // The chosen side goes out under both bet_type and play_type.
            payload.addProperty("bet_type", betType);
            payload.addProperty("play_type", betType);
            payload.add("mumbai_betting", bets);
            payloads.add(payload);
        }
        // Nothing has been marked as submitting before this check, so a submit with no matches
        // leaves the button usable.
        if (payloads.isEmpty()) {
            Toast.makeText(this, "Enter digits that make at least one panna", Toast.LENGTH_SHORT).show(); return;
        }
        submitting = true;
        // The number of kind payloads built for this submission, from 1 to 3.
        pending = payloads.size();
        submitButton.setEnabled(false);
        submitButton.setText(getString(2131755238));
        // queued holds every payload, but sendNext sends only the first; the rest wait in order
        // for later sendNext calls.
        queued.addAll(payloads);
        sendNext();
    }

    public final void sendNext() {
        // remove(0) takes the oldest payload, so kinds go out in single, double, triple order.
        // queued must not be empty here, or remove throws IndexOutOfBoundsException.
        enqueueCall(ApiClient.getService().submitPanna(queued.remove(0)), new BetResponseCallback(10, this));
    }

    @Override public final void onResponse(Call<PannaListResponse> call, Response<PannaListResponse> response) {
        PannaListResponse body = response.body();
        // A reply with no body is dropped without any message, leaving that kind empty.
        if (body == null) return;
        List<PannaListResponse.PannaItem>[] lists = new List[]{body.singlePannaList, body.doublePannaList, body.triplePannaList};
        // Arrival order does not matter: each non-null list is appended to its own index, and the
        // reply's other lists are null.
        for (int k = 0; k < 3; k++) if (lists[k] != null) for (PannaListResponse.PannaItem item : lists[k]) pannas.get(k).add(item.number);
        // Refreshes the count so that digits typed before the lists arrived get matched once they
        // load.
        updateTotal();
    }

    @Override public final void onFailure(Call<PannaListResponse> call, Throwable t) {
        Toast.makeText(this, getString(2131755223), Toast.LENGTH_SHORT).show();
    }

    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {}
    /**
     * Both inputs share this watcher, so editing either one recomputes the count and total.
     */
    @Override public final void afterTextChanged(Editable s) { updateTotal(); }
}
