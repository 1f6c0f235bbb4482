/*
 * Gson model for a register reply whose memberData reuses LoginResponse.MemberData, so the member
 * block of a registration reply parses the same way as a login reply's.
 */
package com.belnenia.app.model;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse {
    @SerializedName("status")        public String status;
    @SerializedName("message")       public String message;
    @SerializedName("member_status") public String memberStatus;
    @SerializedName("auth_token")    public String authToken;
    @SerializedName("member_data")   public LoginResponse.MemberData memberData;
}
