/*
 * Lists the ten Mumbai game types in a two-column RecyclerView grid backed by GamesAdapter, which
 * receives this activity and the value 0. Each of the six static arrays holds ten entries in the
 * same game order: name, Hindi range text, short label, ARGB colour, optional type string and the
 * activity class to open. onCreate copies the market id, name, bet status and the per-game bid
 * limits from the intent into public fields.
 */
package com.belnenia.app.ui.betting.mumbai;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnenia.app.R;

import base.BaseActivity;

import mumbai.GamesAdapter;

public class MumbaiGamesActivity extends BaseActivity {

    /**
     * Position i here matches position i in every other GAME_ array, so adding or removing a game
     * means editing all six arrays together.
     */
    public static final String[] GAME_NAMES  = {
            "Single Digit","Jodi Digit","Single Panna","Double Panna","Triple Panna",
            "SP Motor","DP Motor","SP/DP/TP Motor","Half Sangam","Full Sangam"
    };
    public static final String[] GAME_RANGES = {
            "0 से 9","00 से 99","तीन अंकों का योग","डबल अंक","ट्रिपल अंक",
            "सिंगल पन्ना मोटर","डबल पन्ना मोटर","तीनों मोटर गेम","हाफ़ संगम","पूरा संगम"
    };
    public static final String[] GAME_LABELS = {"1","12","123","22","333","SP","DP","M","½","★"};
    /**
     * Colours are 32-bit ARGB ints with a fully opaque alpha byte.
     */
    public static final int[]    GAME_COLORS = {
            0xFFFE9063,0xFF6C3DE5,0xFF22C55E,0xFFEF4444,0xFFEAB308,
            0xFF0EA5E9,0xFF8B5CF6,0xFF06B6D4,0xFFF97316,0xFFFE6C30
    };
    /**
     * Only positions 5, 6 and 7 carry a value: sp, dp and all. Those three all map to
     * MumbaiSpDpTpActivity below, so this string is the only per-entry value that separates them
     * there.
     */
    public static final String[] GAME_TYPES = {null,null,null,null,null,"sp","dp","all",null,null};
    /**
     * Double Panna and the Single Panna entry point are the gateway activities that forward to
     * MumbaiPannaActivity with a panna_type.
     */
    public static final Class[]  GAME_ACTIVITIES = {
            MumbaiSingleDigitActivity.class,  MumbaiJodiDigitActivity.class,
            MumbaiSinglePannaActivity.class,  MumbaiDoublePannaActivity.class,
            MumbaiTriplePannaActivity.class,  MumbaiSpDpTpActivity.class,
            MumbaiSpDpTpActivity.class,       MumbaiSpDpTpActivity.class,
            MumbaiHalfSangamActivity.class,   MumbaiFullSangamActivity.class
    };

    /**
     * betStatus stays 1 when the intent has no bettype_status, matching the default the betting
     * screens use.
     */
    public int betStatus = 1;
    /**
     * Each max limit is 0 when its extra is missing; the betting screens treat a maximum of 0 or
     * less as having no configured value.
     */
    public int marketId, minBid, maxBidAnk, maxBidJodi, maxBidPanna, maxBidSangam;
    public String marketName;

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_mumbai_games);

        marketId     = getIntent().getIntExtra("market_id",  0);
        marketName   = getIntent().getStringExtra("market_name");
        betStatus    = getIntent().getIntExtra("bettype_status", 1);
        minBid       = getIntent().getIntExtra("mumin_bid_all",   1);
        maxBidAnk    = getIntent().getIntExtra("mumax_bid_ank",    0);
        maxBidJodi   = getIntent().getIntExtra("mumax_bid_jodi",   0);
        maxBidPanna  = getIntent().getIntExtra("mumax_bid_panna",  0);
        maxBidSangam = getIntent().getIntExtra("mumax_bid_sangam", 0);

        // When the market name is null, the toolbar shows "Games".
        setupToolbar(marketName != null ? marketName : "Games");

        RecyclerView rv = findViewById(R.id.gamesRecyclerView);
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        rv.setAdapter(new GamesAdapter(this, 0));
    }
}
