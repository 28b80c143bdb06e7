/*
 * Same forwarding to TimeUtils as DateUtils, under the names parseDate and formatDate.
 */
package com.priderex.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：时间解析与格式化，规则同 TimeUtils
 */
public class TimeUtil {

    public static Date parseDate(String time) {
        return TimeUtils.parse(time);
    }

    public static String formatDate(Date date, SimpleDateFormat format) {
        return TimeUtils.format(date, format);
    }
}
