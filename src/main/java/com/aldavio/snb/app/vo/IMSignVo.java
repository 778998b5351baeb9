/*
 * Gson model for an IM signature, mapping the JSON keys app_id, im_uid and sign to read-only
 * fields.
 */
package com.aldavio.snb.app.vo;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class IMSignVo {
    @SerializedName(value = "app_id")
    private int appId;
    @SerializedName(value = "im_uid")
    private String imUid;
    @SerializedName(value = "sign")
    private String sign;
}
