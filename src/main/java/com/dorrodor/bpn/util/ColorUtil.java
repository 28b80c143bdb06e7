/*
 * Static helpers built on the global Application context: color and string resource lookup, an
 * install check for the package in WECHAT_PACKAGE, and delayed work on the main looper, with
 * several methods being plain aliases of others.
 */
package com.dorrodor.bpn.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.priderex.base.app.BaseApplication;

/**
 * 描述：取颜色、字符串资源，判断微信是否安装，主线程延时执行
 */
public class ColorUtil {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static int getColor(@ColorRes int colorRes) {
        // Depends on BaseApplication.onCreate having stored the context; before that, getContext
        // returns null.
        return ContextCompat.getColor(BaseApplication.getContext(), colorRes);
    }

    public static String getString(@StringRes int strRes, Object... args) {
        // args fill the resource's format placeholders; for example, a string "%1$d items" with
        // args 3 gives "3 items".
        return BaseApplication.getContext().getString(strRes, args);
    }

    public static boolean isWeChatInstalled(Context context) {
        return AppUtils.isInstalled(context, WECHAT_PACKAGE);
    }

    public static boolean isWxInstalled(Context context) {
        return isWeChatInstalled(context);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // A new main-looper Handler is made per call and not kept, so a runnable posted here
        // cannot be cancelled through this class.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static int dpToPx(int dp) {
        // The int is widened to float; the result is rounded in DensityUtil.dp2px.
        return DensityUtil.dp2px(dp);
    }
}
