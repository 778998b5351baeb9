/*
 * Gson-mapped flag saying whether the menu is shown; the value reads false when the key is absent.
 */
package com.aldavio.snb.app.dto;

import com.google.gson.annotations.SerializedName;

public class MenuInfoDto {

    @SerializedName("menuShow")
    private boolean menuShow;

    public boolean isMenuShow() {
        return menuShow;
    }
}
