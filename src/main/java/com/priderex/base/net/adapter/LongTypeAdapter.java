/*
 * Long variant using Long.valueOf; out-of-range or fractional text becomes JsonSyntaxException.
 */
package com.priderex.base.net.adapter;

/**
 * 描述：long 解析容错，见 NumberTypeAdapter
 */
public class LongTypeAdapter extends NumberTypeAdapter<Long> {

    @Override
    protected Long parse(String value) {
        return Long.valueOf(value);
    }
}
