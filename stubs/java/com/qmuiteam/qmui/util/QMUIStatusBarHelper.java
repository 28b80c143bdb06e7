package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for QMUI's QMUIStatusBarHelper (QMUI 1.x on the support library is not served): light
 * mode gives dark status bar icons for a light bar, dark mode gives light icons.
 */
public class QMUIStatusBarHelper {

    public static boolean setStatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }

    public static boolean setStatusBarDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
