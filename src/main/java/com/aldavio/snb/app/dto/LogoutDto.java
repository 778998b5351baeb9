/*
 * Gson-mapped logout flag from a response; the value reads false when the key is absent.
 */
package com.aldavio.snb.app.dto;

import com.google.gson.annotations.SerializedName;

public class LogoutDto {

    @SerializedName("logout")
    private boolean logout;

    public boolean isLogout() {
        return logout;
    }
}
