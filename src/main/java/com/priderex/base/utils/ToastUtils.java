/*
 * Shows short toasts through the application context, so no activity is needed; show and showToast
 * are aliases of showShort.
 */
package com.priderex.base.utils;

import android.widget.Toast;

import com.priderex.base.app.BaseApplication;

/**
 * 描述：用 Application 的 Context 弹出 Toast
 */
public class ToastUtils {

    public static void showShort(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(String msg) {
        showShort(msg);
    }

    public static void showToast(String msg) {
        showShort(msg);
    }
}
