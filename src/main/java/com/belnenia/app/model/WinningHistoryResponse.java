/*
 * Gson model for winning history, split into two lists of the same WinItem shape under the keys
 * "delhiWinning" and "mumbaiWinning". Those two top-level keys are camelCase in the JSON, while
 * every WinItem field uses a snake_case key. Dates and amounts arrive as strings.
 */
package com.belnenia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WinningHistoryResponse {
    @SerializedName("status")        public String status;
    @SerializedName("message")       public String message;
    /**
     * Each list is null on its own when its key is absent, so one market can parse while the other
     * stays null.
     */
    @SerializedName("delhiWinning")  public List<WinItem> delhiWinning;
    @SerializedName("mumbaiWinning") public List<WinItem> mumbaiWinning;

    public static class WinItem {
        @SerializedName("game_name")           public String gameName;
        @SerializedName("market_name")         public String marketName;  // server returns "market_name"
        @SerializedName("game_type")           public String gameType;
        @SerializedName("bet_number")          public String betNumber;   // server returns "bet_number"
        @SerializedName("transaction_amount")  public String transactionAmount; // server returns "transaction_amount"
        @SerializedName("betting_date")        public String bettingDate; // server returns "betting_date"
        @SerializedName("play_type")           public String playType;
        @SerializedName("sort_datetime")       public String sortDatetime;
    }
}
