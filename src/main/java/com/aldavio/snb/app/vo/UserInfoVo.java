/*
 * Gson model of the logged-in user kept in Hawk; each field accepts a snake_case or camelCase key,
 * e.g. access_token or token.
 */
package com.aldavio.snb.app.vo;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class UserInfoVo {
    @SerializedName(value = "access_token", alternate = "token")
    private String accessToken;
    @SerializedName(value = "im_uid", alternate = "imUID")
    private String imUid;
    @SerializedName(value = "user_type", alternate = "userType")
    private String userType;
}
