/*
 * Serializes objects with one shared default Gson instance, which omits null fields.
 */
package com.priderex.base.utils;

import com.google.gson.Gson;

/**
 * 描述：对象转 JSON（null 字段不输出）
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
