/*
 * Delegates to DateHelper.formatDate, so both helpers format identically.
 */
package com.priderex.obdbluetooth.helper;

/**
 * 合同、账单时间的显示
 */
public class TimeHelper {

    /**
     * 服务器的时间串显示为 yyyy-MM-dd；空串显示为空，认不出的原样显示
     */
    public static String formatTime(String time) {
        return DateHelper.formatDate(time);
    }
}
