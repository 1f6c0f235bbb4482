/*
 * Handles two kinds of tap. Kind 1 removes a number from the crossing screen. Any other kind
 * starts the Mumbai game screen picked by index, passing along the market extras of the games
 * screen that owns the adapter.
 */
package app.ui.click;

import android.content.Intent;
import android.view.View;

import com.belnenia.app.ui.betting.delhi.DelhiCrossingActivity;
import com.belnenia.app.ui.betting.mumbai.MumbaiGamesActivity;

import mumbai.GamesAdapter;

/**
 * Kind 2: a Mumbai game tile opens GAME_ACTIVITIES[index] with the market's extras and the tile's
 * GAME_TYPES value. Kind 1: a crossing cell removes that number.
 */
public final class GameClickListener implements View.OnClickListener {
    public final int index;
    public final int kind;
    public final Object target;

    public GameClickListener(int index, int kind, Object target) {
        this.index = index;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Removes entries[index], then rebuilds the grid and recounts the total from what is left.
        if (kind == 1) {
            DelhiCrossingActivity c = (DelhiCrossingActivity) target;
            c.entries.remove(index);
            c.rebuildGrid();
            c.updateTotal();
            return;
        }
        // The adapter's data field holds the games screen here, and the market values are read
        // from it.
        MumbaiGamesActivity a = (MumbaiGamesActivity) ((GamesAdapter) target).data;
        // Index selects both the screen class and the game_type value, so GAME_ACTIVITIES and
        // GAME_TYPES must keep the same length and order.
        Intent intent = new Intent(a, MumbaiGamesActivity.GAME_ACTIVITIES[index]);
        // The market id, name, bet status and bid limits travel as extras so the opened game
        // screen has them without another call.
        intent.putExtra("market_id", a.marketId);
        intent.putExtra("market_name", a.marketName);
        intent.putExtra("bettype_status", a.betStatus);
        intent.putExtra("mumin_bid_all", a.minBid);
        intent.putExtra("mumax_bid_ank", a.maxBidAnk);
        intent.putExtra("mumax_bid_jodi", a.maxBidJodi);
        intent.putExtra("mumax_bid_panna", a.maxBidPanna);
        intent.putExtra("mumax_bid_sangam", a.maxBidSangam);
        intent.putExtra("game_type", MumbaiGamesActivity.GAME_TYPES[index]);
        a.startActivity(intent);
    }
}
