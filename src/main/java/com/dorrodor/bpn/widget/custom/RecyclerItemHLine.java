/*
 * Insets every item by the same pixel amount on its left and right and leaves top and bottom at
 * zero, so the list is narrowed sideways while rows stay flush.
 */
package com.dorrodor.bpn.widget.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 描述: 每行左右间距
 */

public class RecyclerItemHLine extends RecyclerView.ItemDecoration {
    private int space;
    public RecyclerItemHLine(int space) {
        this.space = space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = 0;
        outRect.bottom = 0;
        outRect.right = space;
        outRect.left = space;
    }
}
