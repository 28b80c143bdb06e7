/*
 * Wraps a QMUI loading tip that is built on the first show() and reused afterwards; dismiss() acts
 * only while it is showing.
 */
package com.priderex.base.base;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * 描述：请求中的加载提示框，第一次显示时创建
 */
public class LoadingDialog {

    private final Context context;
    private QMUITipDialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void show() {
        if (dialog == null) {
            dialog = new QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("加载中")
                    .create();
        }
        dialog.show();
    }

    public void dismiss() {
        // The showing check lets hideLoading run repeatedly, or before any show(), without effect.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
