/*
 * An eagerly created singleton that writes to logcat: log, d and debug all write at debug level,
 * and i writes at info level.
 */
package com.dorrodor.bpn.util;

import android.util.Log;

/**
 * 描述：日志输出
 */
public class LogUtil {

    private static final LogUtil INSTANCE = new LogUtil();

    private LogUtil() {
    }

    public static LogUtil getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void d(String tag, String msg) {
        log(tag, msg);
    }

    public void debug(String tag, String msg) {
        log(tag, msg);
    }

    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
