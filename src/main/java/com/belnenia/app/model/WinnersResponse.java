/*
 * Gson model for a winners list: a status string and Winner entries holding game, winning number,
 * market, name, mobile and amount, all as strings.
 */
package com.belnenia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WinnersResponse {
    @SerializedName("status")  public String status;
    @SerializedName("winners") public List<Winner> winners;

    public static class Winner {
        @SerializedName("game_name")      public String gameName;
        @SerializedName("winning_number") public String winningNumber;
        /**
         * The Java names here differ from their JSON keys: marketName maps "market", memberName
         * "name" and winningAmount "amount", so renaming a field must keep its SerializedName.
         */
        @SerializedName("market")         public String marketName;
        @SerializedName("name")           public String memberName;
        @SerializedName("mobile")         public String mobile;
        @SerializedName("amount")         public String winningAmount;
    }
}
