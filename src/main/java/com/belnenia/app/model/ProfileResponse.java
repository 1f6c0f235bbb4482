/*
 * Gson model for a profile reply: wallet, status and message strings at the top level, plus a
 * nested ProfileData object read from "profile_data". ProfileData holds the member's identity,
 * bank account details and three payment numbers. memberId is its one int field, so a missing key
 * leaves it at 0, while any absent string field stays null.
 */
package com.belnenia.app.model;

import com.google.gson.annotations.SerializedName;

public class ProfileResponse {
    @SerializedName("wallet")       public String wallet;
    @SerializedName("status")       public String status;
    @SerializedName("message")      public String message;
    /**
     * Null when the JSON has no profile_data object, so read ProfileData fields only after a null
     * check.
     */
    @SerializedName("profile_data") public ProfileData profileData;

    public static class ProfileData {
        @SerializedName("member_id")      public int    memberId;
        @SerializedName("member_name")    public String memberName;
        @SerializedName("member_mobile")  public String memberMobile;
        @SerializedName("ac_holder_name") public String acHolderName;
        @SerializedName("account_no")     public String accountNo;
        @SerializedName("ifsc_code")      public String ifscCode;
        @SerializedName("bank_name")      public String bankName;
        @SerializedName("branch_name")    public String branchName;
        @SerializedName("google_pay_no")  public String googlePayNo;
        @SerializedName("paytm_no")       public String paytmNo;
        @SerializedName("phone_pay_no")   public String phonePayNo;
    }
}
