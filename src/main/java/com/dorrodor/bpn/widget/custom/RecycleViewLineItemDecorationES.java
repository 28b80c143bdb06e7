/*
 * Gives every RecyclerView item the same left, right and bottom offset in pixels, fixed in the
 * constructor.
 */
package com.dorrodor.bpn.widget.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 描述: 设置recycleview每行左右下间距
 */

public class RecycleViewLineItemDecorationES extends RecyclerView.ItemDecoration{
    private int space;
    public RecycleViewLineItemDecorationES(int space) {
        this.space = space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        // Items after the first get no top offset. The first keeps the top value the Rect arrived
        // with, which RecyclerView resets to 0 before each call.
        if (parent.getChildLayoutPosition(view) != 0) {
            outRect.top = 0;
        }
    }
}
