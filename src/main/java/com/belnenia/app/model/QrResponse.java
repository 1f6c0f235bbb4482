/*
 * Gson model for a QR payment reply: status and message, the UPI and merchant UPI id strings, a
 * payment mode and a qr_url string, each null when its JSON key is absent.
 */
package com.belnenia.app.model;

import com.google.gson.annotations.SerializedName;

public class QrResponse {
    @SerializedName("status")            public String status;
    @SerializedName("message")           public String message;
    @SerializedName("upi")               public String upi;
    @SerializedName("merchant_upi_id")   public String merchantUpiId;
    @SerializedName("payment_mode")      public String paymentMode;
    @SerializedName("qr_url")            public String qrUrl;
}
