/*
 * Shows short toasts from text or a string resource; showToast is an alias.
 */
package com.dorrodor.bpn.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * 描述：Toast 提示
 */
public class ToastUtil {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, @StringRes int resId) {
        // getText keeps any styling in the string resource, unlike getString.
        show(context, context.getText(resId));
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
