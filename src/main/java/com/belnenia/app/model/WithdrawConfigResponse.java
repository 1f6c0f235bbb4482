/*
 * Gson model for withdrawal settings: start and end times as strings, minimum and maximum amounts
 * as ints that default to 0 when missing, and two image URLs. The Java names keep the JSON's
 * "withdrawl" spelling, so a key and its field must change together.
 */
package com.belnenia.app.model;

import com.google.gson.annotations.SerializedName;

public class WithdrawConfigResponse {
    @SerializedName("withdrawl_start_time") public String withdrawlStartTime;
    @SerializedName("withdrawl_end_time")   public String withdrawlEndTime;
    @SerializedName("min_withdrawl")        public int    minWithdrawl;
    @SerializedName("max_withdrawl")        public int    maxWithdrawl;
    @SerializedName("wdn_image_url")        public String wdnImageUrl;
    @SerializedName("wd_close_image_url")   public String wdCloseImageUrl;
}
