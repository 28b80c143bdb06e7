/*
 * Debug-logs each message under the fixed tag "Logger".
 */
package com.priderex.base.utils;

import android.util.Log;

/**
 * 描述：日志（固定 tag）
 */
public class Logger {
    private static final String TAG = "Logger";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
