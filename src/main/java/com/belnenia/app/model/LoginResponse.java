/*
 * Gson maps a login reply's JSON keys onto these fields; keys absent from the reply leave their
 * field null, or 0 for memberId.
 */
package com.belnenia.app.model;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("status")        public String status;
    @SerializedName("message")       public String message;
    @SerializedName("member_status") public String memberStatus;
    @SerializedName("auth_token")    public String authToken;
    @SerializedName("member_data")   public MemberData memberData;

    /** Shared with RegisterResponse. */
    public static class MemberData {
        @SerializedName("member_id")     public int    memberId;
        @SerializedName("member_name")   public String memberName;
        @SerializedName("member_mobile") public String memberMobile;
        @SerializedName("member_email")  public String memberEmail;
        /**
         * The balance arrives as text, not as a number.
         */
        @SerializedName("wallet")        public String wallet;
    }
}
