/*
 * Serializes objects to JSON through one shared Gson instance, which Gson allows to be reused
 * across threads.
 */
package com.dorrodor.bpn.util;

import com.google.gson.Gson;

/**
 * 描述：对象转 json
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
