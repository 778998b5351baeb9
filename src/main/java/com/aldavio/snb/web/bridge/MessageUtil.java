/*
 * Parses a JSON array of bridge messages into jsbridge Message objects, one per element. It copies
 * handlerName, callbackId, responseId, responseData and data when present and leaves absent fields
 * null. Input that is not an array, or elements that are not objects, make the Gson getters throw.
 */
package com.aldavio.snb.web.bridge;

import com.github.lzyzsd.jsbridge.Message;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class MessageUtil extends Message {
    private static final String DATA_STR = "data";
    private static final String CALLBACK_ID_STR = "callbackId";
    private static final String RESPONSE_DATA_STR = "responseData";
    private static final String RESPONSE_ID_STR = "responseId";
    private static final String HANDLER_NAME_STR = "handlerName";

    public static List<Message> toArrayList(String jsonStr) {
        List<Message> list = new ArrayList<>();
        JsonElement je = new JsonParser().parse(jsonStr);
        JsonArray ja = je.getAsJsonArray();
        for (int i = 0; i < ja.size(); i++) {
            Message m = new Message();
            JsonObject jo = ja.get(i).getAsJsonObject();
            m.setHandlerName(jo.has(HANDLER_NAME_STR) ? jo.get(HANDLER_NAME_STR).getAsString() : null);
            m.setCallbackId(jo.has(CALLBACK_ID_STR) ? jo.get(CALLBACK_ID_STR).getAsString() : null);
            JsonElement responseData = jo.has(RESPONSE_DATA_STR) ? jo.get(RESPONSE_DATA_STR) : JsonNull.INSTANCE;
            // A missing or JSON null value gives null. A primitive gives its text, so "ok" stays
            // ok and 5 becomes "5". An object or array is kept as its JSON text.
            m.setResponseData(responseData.isJsonNull() ? null : responseData.isJsonPrimitive() ? responseData.getAsString() : responseData.toString());
            m.setResponseId(jo.has(RESPONSE_ID_STR) ? jo.get(RESPONSE_ID_STR).getAsString() : null);
            // data is always serialized, so a string value keeps its quotation marks, unlike
            // responseData.
            m.setData(jo.has(DATA_STR) ? jo.get(DATA_STR).toString() : null);
            list.add(m);
        }
        return list;
    }
}
