/*
 * Reads and writes booleans in the app's default SharedPreferences; a missing key reads as false.
 */
package com.priderex.base.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.priderex.base.app.BaseApplication;

/**
 * 描述：应用默认 SharedPreferences 的读写
 */
public class PreferenceUtils {

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext());
    }

    public static void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk asynchronously.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }
}
