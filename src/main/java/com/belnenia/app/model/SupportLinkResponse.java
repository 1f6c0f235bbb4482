/*
 * Gson model holding status, a support_link string and a chat_mode string, each null when its JSON
 * key is absent.
 */
package com.belnenia.app.model;

import com.google.gson.annotations.SerializedName;

public class SupportLinkResponse {
    @SerializedName("status")       public String status;
    @SerializedName("support_link") public String supportLink;
    @SerializedName("chat_mode")    public String chatMode;
}
