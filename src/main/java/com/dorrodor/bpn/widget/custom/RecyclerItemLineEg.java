/*
 * Insets only the item at layout position 1, by space on its left and right. Every other item,
 * position 0 included, keeps the zero offsets RecyclerView passes in.
 */
package com.dorrodor.bpn.widget.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 描述: 第二行左右间距
 */

public class RecyclerItemLineEg extends RecyclerView.ItemDecoration{
    private int space;
    public RecyclerItemLineEg(int space) {
        this.space = space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (parent.getChildLayoutPosition(view) == 1) {
            outRect.left = space;
            outRect.right = space;
        }
    }
}
