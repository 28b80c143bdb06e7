/*
 * Same debug logging as LogUtil, under a method named log.
 */
package com.priderex.base.utils;

import android.util.Log;

/**
 * 描述：日志
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
