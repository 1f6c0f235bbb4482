/*
 * Gson model for a wallet reply: status, message, a wallet string and the transactions list. Each
 * Transaction carries two type fields, "type" and "transaction_type", mapped separately, and its
 * amount arrives as a String, so any arithmetic must parse it first.
 */
package com.belnenia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletResponse {
    @SerializedName("status")       public String status;
    @SerializedName("message")      public String message;
    @SerializedName("wallet")       public String wallet;
    /**
     * Null rather than empty when the JSON has no transactions key.
     */
    @SerializedName("transactions") public List<Transaction> transactions;

    public static class Transaction {
        @SerializedName("type")                    public String type;
        @SerializedName("transaction_update_date") public String transactionUpdateDate;
        @SerializedName("transaction_id")          public String transactionId;
        @SerializedName("transaction_type")        public String transactionType;
        @SerializedName("transaction_amount")      public String transactionAmount;
        @SerializedName("status")                  public String status;
    }
}
