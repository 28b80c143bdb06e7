package com.qmuiteam.qmui.util;

import android.view.View;

/**
 * Stand-in for QMUI's QMUIViewHelper (QMUI 1.x on the support library is not served).
 */
public class QMUIViewHelper {

    public static int generateViewId() {
        return View.generateViewId();
    }
}
