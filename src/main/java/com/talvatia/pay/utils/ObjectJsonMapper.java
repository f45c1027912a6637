/*
 * Converts objects to and from JSON through one shared Gson instance, which Gson allows to be used
 * from several threads.
 */
package com.talvatia.pay.utils;

import com.google.gson.Gson;

public class ObjectJsonMapper {
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
