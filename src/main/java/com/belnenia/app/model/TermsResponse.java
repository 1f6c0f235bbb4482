/*
 * Gson model with a status string and tc_image_url, an image URL for terms.
 */
package com.belnenia.app.model;

import com.google.gson.annotations.SerializedName;

public class TermsResponse {
    @SerializedName("status")       public String status;
    @SerializedName("tc_image_url") public String tcImageUrl;
}
