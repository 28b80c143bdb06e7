/*
 * Parses server time strings by trying a full date-time pattern, then a date-only one, and returns
 * null on null or unparseable input. Formatting maps a null date to "".
 */
package com.priderex.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：服务器时间字符串（yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd）的解析与格式化
 */
public class TimeUtils {
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    /**
     * 无法解析时返回 null
     */
    public static Date parse(String time) {
        if (time == null) {
            return null;
        }
        // The full pattern goes first, because SimpleDateFormat.parse reads only a prefix and the
        // date-only pattern would silently drop the time.
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * date 为 null 时返回 ""
     */
    public static String format(Date date, SimpleDateFormat format) {
        return date == null ? "" : format.format(date);
    }
}
