/*
 * Sends a debug-level message under the caller's tag to android.util.Log.
 */
package com.priderex.base.utils;

import android.util.Log;

/**
 * 描述：日志
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
