/*
 * Tolerant Gson adapter for Double: trimmed strings such as "3.5" are parsed through
 * Double.valueOf.
 */
package com.priderex.base.net.adapter;

/**
 * 描述：double 解析容错，见 NumberTypeAdapter
 */
public class DoubleTypeAdapter extends NumberTypeAdapter<Double> {

    @Override
    protected Double parse(String value) {
        return Double.valueOf(value);
    }
}
