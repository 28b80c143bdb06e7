/*
 * Spaces RecyclerView items by giving each a left, right and bottom gap of space pixels and only
 * the first item a top gap, so neighbouring items are separated by one space instead of two.
 */
package com.dorrodor.bpn.ui.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleViewLineItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public RecycleViewLineItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // 占中间的左右
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // 第一行的特殊处理
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = space;
        } else {
            outRect.top = 0;
        }
    }
}
