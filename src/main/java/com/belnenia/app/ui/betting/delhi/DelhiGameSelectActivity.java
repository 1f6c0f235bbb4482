package com.belnenia.app.ui.betting.delhi;

import v0.DelhiGameSelectClickListener;
import base.BaseActivity;

import android.content.Intent;
import android.os.Bundle;

/**
 * Delhi bazaar game selection screen; opens the chosen bet-entry screen for the market.
 */
public class DelhiGameSelectActivity extends BaseActivity {
    public int marketId;
    public String marketName;

    /**
     * Only the id and name are forwarded, so target screens fall back to a minimum of 1 and maxima
     * of 0. Without finish() this screen stays on the back stack.
     */
    public final void openActivity(Class<?> nextActivity) {
        Intent intent = new Intent(this, nextActivity);
        intent.putExtra("market_id", marketId);
        intent.putExtra("market_name", marketName);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belnenia.app.R.layout.activity_delhi_game_select);

        marketId = getIntent().getIntExtra("market_id", 0);
        marketName = getIntent().getStringExtra("market_name");

        // Falls back to a fixed title when the market name extra is absent.
        setupToolbar(marketName != null ? marketName : "Select Game");

        android.view.View gameJodiBtn = findViewById(com.belnenia.app.R.id.gameJodiBtn);
        android.view.View gameFamilyBtn = findViewById(com.belnenia.app.R.id.gameFamilyBtn);
        android.view.View gameHarfBtn = findViewById(com.belnenia.app.R.id.gameHarfBtn);
        android.view.View gameCrossingBtn = findViewById(com.belnenia.app.R.id.gameCrossingBtn);

        gameJodiBtn.setOnClickListener(new DelhiGameSelectClickListener(this, 0));

        gameFamilyBtn.setOnClickListener(new DelhiGameSelectClickListener(this, 1));

        gameHarfBtn.setOnClickListener(new DelhiGameSelectClickListener(this, 2));

        gameCrossingBtn.setOnClickListener(new DelhiGameSelectClickListener(this, 3));
    }

}
