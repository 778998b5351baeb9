/*
 * Gson-mapped user session returned by the server, with the token, IM user id, user type, app id
 * and signature, exposed read-only through getters.
 */
package com.aldavio.snb.app.dto;

import com.google.gson.annotations.SerializedName;

public class UserInfoDto {

    @SerializedName("token")
    private String token;

    @SerializedName("imUID")
    private String imUid;

    @SerializedName("userType")
    private String userType;

    /**
     * The JSON key appID is read as an int, so a missing key yields 0.
     */
    @SerializedName("appID")
    private int appId;

    @SerializedName("sign")
    private String sign;

    public String getToken() {
        return token;
    }

    public String getImUid() {
        return imUid;
    }

    public String getUserType() {
        return userType;
    }

    public int getAppId() {
        return appId;
    }

    public String getSign() {
        return sign;
    }
}
