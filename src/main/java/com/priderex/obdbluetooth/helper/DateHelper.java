/*
 * Static date helpers with no shared state; each call creates its own SimpleDateFormat.
 */
package com.priderex.obdbluetooth.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期显示与时间差
 */
public class DateHelper {

    /**
     * 服务器的日期（时间）串显示为 yyyy-MM-dd；空串显示为空，认不出的原样显示
     */
    public static String formatDate(String date) {
        if (date == null || date.trim().isEmpty()) {
            return "";
        }
        // parse 只读开头的 yyyy-MM-dd，其后的时间部分被忽略
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Strict parsing makes impossible values such as month 13 throw, and the untrimmed input
        // is then returned.
        format.setLenient(false);
        try {
            return format.format(format.parse(date.trim()));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * (a - b) 以 unitMs 毫秒为单位
     */
    public static long getTimeDiff(Date a, Date b, int unitMs) {
        // Integer division truncates toward zero: 90000 ms with unitMs 60000 gives 1, and -90000
        // gives -1. A unitMs of 0 throws ArithmeticException.
        return (a.getTime() - b.getTime()) / unitMs;
    }
}
