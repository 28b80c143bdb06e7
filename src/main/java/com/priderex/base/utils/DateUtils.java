/*
 * Thin wrappers that forward parsing and formatting to TimeUtils unchanged, so null handling and
 * the accepted patterns are the same as there.
 */
package com.priderex.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：日期解析与格式化，规则同 TimeUtils
 */
public class DateUtils {

    public static Date parse(String time) {
        return TimeUtils.parse(time);
    }

    public static String format(Date date, SimpleDateFormat format) {
        return TimeUtils.format(date, format);
    }
}
