/*
 * Resolves colors and dp sizes through the application context.
 */
package com.priderex.base.utils;

import android.support.v4.content.ContextCompat;

import com.priderex.base.app.BaseApplication;

/**
 * 描述：颜色与尺寸转换
 */
public class PixelUtil {

    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApplication.getContext(), resId);
    }

    public static int dp2px(float dp) {
        float density = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result: 3 dp at density 1.5 gives 5 px.
        return (int) (dp * density + 0.5f);
    }
}
