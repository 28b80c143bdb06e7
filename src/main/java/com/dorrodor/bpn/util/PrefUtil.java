/*
 * Stores the user's session in the private preferences file PREF_NAME: the logged-in user as JSON,
 * the token, and other string or boolean values. isLogin depends only on the token being
 * non-empty. clear() removes every key except the two login-page cache keys. Every write is made
 * with apply(), so new values are visible in memory at once while the disk write happens in the
 * background.
 */
package com.dorrodor.bpn.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorrodor.bpn.base.AppConstants;
import com.dorrodor.bpn.entity.UserEntity;
import com.google.gson.Gson;
import com.priderex.base.app.BaseApplication;
import com.priderex.base.utils.JsonUtils;

/**
 * 用户数据存储：登录用户、token、登录缓存等，退出登录时清除会话、保留登录页的缓存
 */
public class PrefUtil {
    private static final String PREF_NAME = "bpn_user";

    private static SharedPreferences getPreferences() {
        // Looked up on each call; the platform returns the same cached instance per name, so this
        // is cheap.
        return BaseApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 未保存时返回 ""
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static String get(String key) {
        return getString(key);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void put(String key, Object value) {
        // The value is stored as its toString() text, for example put("count", 5) stores "5"; a
        // null value reaches putString as null, which removes the key.
        putString(key, value == null ? null : value.toString());
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void saveUser(UserEntity user) {
        // saveUser(null) clears the stored login info in the same way.
        putString(AppConstants.LoginKeys.LOGIN_INFO, user == null ? null : JsonUtils.toJson(user));
    }

    /**
     * 未登录时返回 null
     */
    public static UserEntity getUser() {
        String json = getString(AppConstants.LoginKeys.LOGIN_INFO);
        // An absent key or empty JSON yields null, which getUser's callers read as "not logged
        // in".
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserEntity.class);
    }

    public static void saveToken(String token) {
        putString(AppConstants.LoginKeys.TOKEN, token);
    }

    public static String getToken() {
        return getString(AppConstants.LoginKeys.TOKEN);
    }

    public static boolean isLogin() {
        // Login state depends only on the token; a saved user without a token counts as logged
        // out.
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * 结束会话（用户、token、用户 id 等），保留登录页的缓存（手机号、记住的密码）
     */
    public static void clear() {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        // All removals are made on one editor and written together by the single apply() below, so
        // other readers never see a half-cleared session.
        for (String key : preferences.getAll().keySet()) {
            if (!key.equals(AppConstants.LoginKeys.CACHE_PHONE) && !key.equals(AppConstants.LoginKeys.CACHE_PASSWORD)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
