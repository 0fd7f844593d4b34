/*
 * One default Gson instance is shared by all calls; with the defaults, null fields are left out of
 * the JSON.
 */
package com.welvirex.faceauth.utils;

import com.google.gson.Gson;

/**
 * json 与实体互转
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
