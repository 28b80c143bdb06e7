/*
 * Adds space on the left, right and bottom of every item, and a top offset only on the item at
 * layout position 0, so the list gets an even border and even gaps.
 */
package com.dorrodor.bpn.widget.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 描述: 每行四边间距
 */

public class RecyclerItemVLine extends RecyclerView.ItemDecoration{
    private int space;
    public RecyclerItemVLine(int space) {
        this.space = space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.bottom = space;
        outRect.left = space;
        outRect.right = space;

        // For example, with space 12 the first item gets 12 on all four sides and each later item
        // gets 0 on top. Its neighbour's bottom of 12 still separates them.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = space;
        } else {
            outRect.top = 0;
        }
    }
}
