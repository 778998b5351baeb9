/*
 * Gson fills the url, title and subtitle of a share from JSON, and they are read through getters
 * only; any field missing from the JSON stays null.
 */
package com.aldavio.snb.app.dto;

import com.google.gson.annotations.SerializedName;

public class ShareInfoDto {

    @SerializedName("url")
    private String url;

    @SerializedName("title")
    private String title;

    @SerializedName("subtitle")
    private String subtitle;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
