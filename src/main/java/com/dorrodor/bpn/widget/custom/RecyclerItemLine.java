/*
 * Pads each item on the left, right and bottom by one space, and adds a top offset only to the
 * item at layout position 0.
 */
package com.dorrodor.bpn.widget.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 描述: 每行四边间距
 */

public class RecyclerItemLine extends RecyclerView.ItemDecoration{
    private int space;
    public RecyclerItemLine(int space) {
        this.space = space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        // Every item already has a bottom offset, so a top offset on the first alone gives equal
        // gaps. For example, with space 8 there are 8 pixels above item 0 and 8 between each pair.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = space;
        } else {
            outRect.top = 0;
        }
    }
}
