package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * Stand-in for QMUI's QMUITabSegment (QMUI 1.x on the support library is not served): the design
 * library's TabLayout, whose setupWithViewPager makes one tab per page title and follows the pager.
 */
public class QMUITabSegment extends TabLayout {

    public QMUITabSegment(Context context) {
        super(context);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
