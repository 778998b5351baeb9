/*
 * Gson fills these fields from each answer's JSON and Lombok supplies the getters, which
 * applySchedulers reads to tell success from failure.
 */
package com.aldavio.snb.http;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * The server's answer: status "0" (Constants.Request.SUCCESS) with its data, or a failure status
 * with its message and, for some, a link.
 */
@Getter
public class HttpResult<T> {
    @SerializedName("status")
    private String status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private T data;
    @SerializedName("link")
    private String link;
}
