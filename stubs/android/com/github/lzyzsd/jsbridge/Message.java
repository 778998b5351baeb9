/*
 * Stand-in for JsBridge's Message (com.github.lzyzsd.jsbridge, not served here): one message between
 * the page and the app, as JSON.
 */
package com.github.lzyzsd.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public class Message {

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String toJson() {
        try {
            return new JSONObject()
                    .put("callbackId", callbackId)
                    .put("responseId", responseId)
                    .put("responseData", responseData)
                    .put("data", data)
                    .put("handlerName", handlerName)
                    .toString();
        } catch (JSONException e) {
            // A JSONException becomes an IllegalStateException here. The library's toJson prints
            // it and returns null.
            throw new IllegalStateException(e);
        }
    }
}
