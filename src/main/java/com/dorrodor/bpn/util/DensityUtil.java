/*
 * Converts dp to pixels using the system display density; the other methods are aliases that
 * forward to dp2px.
 */
package com.dorrodor.bpn.util;

import android.content.res.Resources;

/**
 * 描述：dp 转 px（按系统屏幕密度）
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel; for example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }
}
