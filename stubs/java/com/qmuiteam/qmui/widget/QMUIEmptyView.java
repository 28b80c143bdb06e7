package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for QMUI's QMUIEmptyView (QMUI 1.x on the support library is not served): a frame,
 * holding what the layout puts in it, that is shown or hidden.
 */
public class QMUIEmptyView extends FrameLayout {

    public QMUIEmptyView(Context context) {
        super(context);
    }

    public QMUIEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
