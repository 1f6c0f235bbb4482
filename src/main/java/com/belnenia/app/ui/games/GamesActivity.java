/*
 * Posts the member id and auth token to the Mumbai or Delhi market endpoint, then turns each
 * market in the reply into a button whose tag holds that market's JSON object. A tap reads the
 * tag, refuses closed markets and starts the matching games screen. For Mumbai it also forwards
 * the betting limits that later screens read from their intent.
 */
package com.belnenia.app.ui.games;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.ApiClient;

import app.ui.click.ClickDispatcher;

import base.BaseActivity;

import com.belnenia.app.R;
import com.belnenia.app.ui.betting.delhi.DelhiGameSelectActivity;
import com.belnenia.app.ui.betting.mumbai.MumbaiGamesActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import prefs.PrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.FormUtils;

/** The Mumbai or Delhi markets (extra market_type), each with its state; an open one leads to its games. */
public class GamesActivity extends BaseActivity implements View.OnClickListener, Callback<JsonObject> {
    public boolean mumbai;
    public LinearLayout marketsContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games);
        // Anything other than "delhi", including a missing extra, selects Mumbai.
        mumbai = !"delhi".equals(getIntent().getStringExtra("market_type"));
        ((TextView) findViewById(R.id.titleText)).setText(mumbai ? "Mumbai Markets" : "Delhi Markets");
        marketsContainer = findViewById(R.id.marketsContainer);
        findViewById(R.id.backButton).setOnClickListener(new ClickDispatcher(8, this));
        PrefsHelper session = new PrefsHelper(this);
        JsonObject body = new JsonObject();
        FormUtils.addMemberId(session, body, "member_id");
        body.addProperty("auth_token", session.getAuthToken());
        enqueueCall(mumbai ? ApiClient.getService().mumbaiMarkets(body) : ApiClient.getService().delhiMarkets(body), this);
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject body = response.body();
        // The reply can arrive after the screen has closed; it is then ignored, so no views or
        // toasts are touched.
        if (isDestroyed()) return;
        // A reply without a markets array shows the server's message when it has one.
        if (body == null || !body.has("markets")) {
            Toast.makeText(this, body != null && body.has("message") ? body.get("message").getAsString() : "Markets not available", Toast.LENGTH_SHORT).show();
            return;
        }
        // Cleared first, so a repeated reply replaces the rows instead of adding to them.
        marketsContainer.removeAllViews();
        for (JsonElement element : body.getAsJsonArray("markets")) {
            JsonObject market = element.getAsJsonObject();
            // Each market must carry is_open, market_name, result and market_id. A missing key
            // makes get return null, and the call that follows throws.
            boolean open = market.get("is_open").getAsBoolean();
            Button row = new Button(this);
            row.setAllCaps(false);
            row.setText(market.get("market_name").getAsString() + (open ? "  (Open)" : "  (Closed)")
                    + "\nResult: " + market.get("result").getAsString());
            // The whole JSON object rides on the button, so onClick needs no index or lookup.
            row.setTag(market);
            row.setOnClickListener(this);
            marketsContainer.addView(row);
        }
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable t) {
        if (!isDestroyed()) Toast.makeText(this, "Server not reachable, please try again", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onClick(View v) {
        JsonObject market = (JsonObject) v.getTag();
        String name = market.get("market_name").getAsString();
        // Closed markets still appear as rows, but tapping one only shows a toast.
        if (!market.get("is_open").getAsBoolean()) {
            Toast.makeText(this, name + " is closed", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, mumbai ? MumbaiGamesActivity.class : DelhiGameSelectActivity.class);
        intent.putExtra("market_id", market.get("market_id").getAsInt());
        intent.putExtra("market_name", name);
        if (mumbai) {
            // Each key must be present as an int in the market object. MumbaiSpDpTpActivity reads
            // bettype_status, mumin_bid_all and mumax_bid_panna from these extras.
            String[] limits = {"bettype_status", "mumin_bid_all", "mumax_bid_ank", "mumax_bid_jodi", "mumax_bid_panna", "mumax_bid_sangam"};
            for (String key : limits) intent.putExtra(key, market.get(key).getAsInt());
        }
        startActivity(intent);
    }
}
