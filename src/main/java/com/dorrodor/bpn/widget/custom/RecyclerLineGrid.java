/*
 * Spaces items in a grid of spanCount columns so that the gap between neighbouring columns is
 * spacing and every item gives up nearly the same width. getItemOffsets finds the column from the
 * adapter position and splits spacing between each item's left and right. includeEdge decides
 * whether the outer sides and the first row are padded as well.
 */
package com.dorrodor.bpn.widget.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 描述:   设置Recycler view网格的间距
 */

public class RecyclerLineGrid extends RecyclerView.ItemDecoration {
    private int spanCount;        //item的列数
    private int spacing;          //item的间距
    private boolean includeEdge;  //是否包含边缘

    /**
     * Constructor for RecyclerLineGrid.
     *
     * @param spanCount  item的列数
     */
    public RecyclerLineGrid(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * Constructor for RecyclerLineGrid.
     *
     * @param spanCount   item的列数
     * @param spacing     item的间距
     * @param includeEdge 是否包含边缘
     *
     */
    public RecyclerLineGrid(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A spanCount of 0 makes the % throw ArithmeticException. Taking the column as position
        // modulo spanCount assumes every item occupies exactly one span.
        int position = parent.getChildAdapterPosition(view);//查看Item位置
        int column = position % spanCount;//查看所在列
        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left 30, 20, 10 and
            // right 10, 20, 30. The outer sides get 30, inner gaps are 10+20=30, and each item
            // gives up 40. Integer division truncates, so with spacing 10, column 1 gets left 7
            // and right 6.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // The same example without edges gives left 0, 10, 20 and right 20, 10, 0. The grid
            // touches the outer sides, gaps stay 30 and each item gives up 20. Rows after the
            // first are separated by a top offset instead of a bottom one.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
