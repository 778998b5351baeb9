/*
 * Converts between JSON and objects with one shared Gson instance, using Gson's default field
 * naming and null handling.
 */
package com.aldavio.snb.util;

import com.google.gson.Gson;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T jsonToEntity(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String objectToJson(Object object) {
        return GSON.toJson(object);
    }
}
