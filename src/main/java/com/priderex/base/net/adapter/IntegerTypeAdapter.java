/*
 * Integer variant: "12" gives 12, while "1.5" fails Integer.valueOf and surfaces as
 * JsonSyntaxException.
 */
package com.priderex.base.net.adapter;

/**
 * 描述：int 解析容错，见 NumberTypeAdapter
 */
public class IntegerTypeAdapter extends NumberTypeAdapter<Integer> {

    @Override
    protected Integer parse(String value) {
        return Integer.valueOf(value);
    }
}
