/*
 * A ViewFlipper that builds one child per item of a ListAdapter and flips through them on a timer,
 * using the scroll-in and scroll-out animations. Layout attributes read at construction set the
 * flip interval, and the open flag decides whether the animation duration overrides the durations
 * in the anim resources. Setting an adapter registers an observer, so each later data change or
 * invalidation rebuilds every child and calls startFlipping again.
 */
package com.dorrodor.bpn.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListAdapter;
import android.widget.ViewFlipper;

import com.dorrodor.bpn.R;

// 上下轮播
public class VerticalScrollLayout extends ViewFlipper {
    private ListAdapter mAdapter;
    private boolean isOpen;
    /**
     * Milliseconds between flips: 2 * 1000 = 2000 ms, unless the switch-interval attribute
     * overrides it.
     */
    private int flipInterval = 2 * 1000;
    /**
     * Animation length in ms. It is applied to both animations only when isOpen is true; otherwise
     * the durations from the anim resources stay in effect.
     */
    private int animDuration = 500;
    /**
     * Registered on the current adapter only. A change and an invalidation both lead to the same
     * full rebuild.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            updateViews();
        }

        @Override
        public void onInvalidated() {
            updateViews();
        }
    };

    public VerticalScrollLayout(Context context) {
        this(context, null);
    }

    public VerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * With null attrs every field keeps its default.
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VerticalScrollLayout);
        animDuration = typedArray.getInt(R.styleable.VerticalScrollLayout_vsAnimDuration, animDuration);
        isOpen = typedArray.getBoolean(R.styleable.VerticalScrollLayout_vsIsOpen, false);
        flipInterval = typedArray.getInt(R.styleable.VerticalScrollLayout_vsSwitchInterval, flipInterval);
        typedArray.recycle();
        // Passes the resolved interval to ViewFlipper, because the field by itself has no effect
        // on flipping.
        setFlipInterval(flipInterval);
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scroll_in);
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scroll_out);
        // isOpen only chooses whether animDuration replaces the resource durations; it does not
        // turn flipping on or off.
        if (isOpen) {
            in.setDuration(animDuration);
            out.setDuration(animDuration);
        }
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first means a replaced adapter can no longer trigger rebuilds of this
        // view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(dataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(dataObserver);
        }
        updateViews();
    }

    private void updateViews() {
        // A null or empty adapter returns early and leaves the current children and flipping as
        // they are, so clearing the adapter does not clear the views.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        // Every child is rebuilt with a null convertView and none is reused. For example, an
        // adapter with 3 items inflates 3 new children on each change.
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View view = mAdapter.getView(i, null, this);
            if (view == null) {
                throw new NullPointerException("View can't be null");
            }
            addView(view);
        }
        // Called after each rebuild, so flipping starts again from the new children.
        startFlipping();
    }

}
