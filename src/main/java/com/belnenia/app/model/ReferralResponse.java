/*
 * Gson model for a referral reply: status, message, an image URL, a referral code, share text and
 * link, and the list of referred users read from "users". Each ReferralUser keeps memberId as a
 * String, unlike the int memberId in ProfileResponse.ProfileData, so comparing the two needs a
 * conversion.
 */
package com.belnenia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReferralResponse {
    @SerializedName("status")        public String status;
    @SerializedName("message")       public String message;
    @SerializedName("rd_image_url")  public String rdImageUrl;
    @SerializedName("referral_code") public String referralCode;
    @SerializedName("share_text")    public String shareText;
    @SerializedName("share_link")    public String shareLink;
    /**
     * Null rather than an empty list when the JSON carries no users key.
     */
    @SerializedName("users")         public List<ReferralUser> users;

    public static class ReferralUser {
        @SerializedName("member_id")    public String memberId;
        @SerializedName("member_name")  public String memberName;
        @SerializedName("joining_date") public String joiningDate;
    }
}
