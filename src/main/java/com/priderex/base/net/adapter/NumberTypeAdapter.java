/*
 * Base Gson adapter for boxed numbers. read turns JSON null or blank text into null and otherwise
 * hands the trimmed string to the subclass's parse; write emits the number unchanged.
 */
package com.priderex.base.net.adapter;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 描述：数字解析容错：服务器返回 null 或 "" 时为 null（基本类型字段保持默认值），数字字符串照常解析
 */
abstract class NumberTypeAdapter<T extends Number> extends TypeAdapter<T> {

    protected abstract T parse(String value);

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        out.value(value);
    }

    @Override
    public T read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextString also accepts a JSON number token, so both 12 and "12" reach parse as "12".
        String value = in.nextString().trim();
        if (value.isEmpty()) {
            return null;
        }
        try {
            return parse(value);
        } catch (NumberFormatException e) {
            // Wrapped as Gson's JsonSyntaxException, which ServerException maps to its parse-error
            // message.
            throw new JsonSyntaxException(e);
        }
    }
}
