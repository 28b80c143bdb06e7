/*
 * Always two decimals and at least one integer digit: 0.5 gives "0.50".
 */
package com.priderex.obdbluetooth.utils;

import java.text.DecimalFormat;

/**
 * 金额显示，保留两位小数
 */
public class MoneyUtils {

    public static String format(double money) {
        return new DecimalFormat("######0.00").format(money);
    }
}
