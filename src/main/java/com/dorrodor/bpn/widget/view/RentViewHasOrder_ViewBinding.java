/*
 * Connects RentViewHasOrder's package-private view fields to the views with matching ids, and
 * clears them again. The constructor looks up each id under the source view, checks its type and
 * stores it on the target. unbind clears the stored target first and then nulls every field. A
 * second unbind throws because the stored target is already null, so binding and unbinding pair up
 * once each.
 */
package com.dorrodor.bpn.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;

public class RentViewHasOrder_ViewBinding implements Unbinder {
    private RentViewHasOrder target;

    /**
     * Uses the target itself as the view tree to search.
     */
    @UiThread
    public RentViewHasOrder_ViewBinding(RentViewHasOrder target) {
        this(target, target);
    }

    @UiThread
    public RentViewHasOrder_ViewBinding(RentViewHasOrder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or
        // the view has the wrong type; a layout change without a matching id stops binding here.
        target.mTvCarNo = Utils.findRequiredViewAsType(source, R.id.mTvCarNo, "field 'mTvCarNo'", TextView.class);
        target.mTvCarAttribute = Utils.findRequiredViewAsType(source, R.id.mTvCarAttribute, "field 'mTvCarAttribute'", TextView.class);
        target.mTvST = Utils.findRequiredViewAsType(source, R.id.mTvST, "field 'mTvST'", TextView.class);
        target.mTvES = Utils.findRequiredViewAsType(source, R.id.mTvES, "field 'mTvES'", TextView.class);
        target.mLlLeft = Utils.findRequiredViewAsType(source, R.id.mLlLeft, "field 'mLlLeft'", LinearLayout.class);
        target.mLLRight = Utils.findRequiredViewAsType(source, R.id.mLLRight, "field 'mLLRight'", LinearLayout.class);
        target.mTvContentLabel = Utils.findRequiredViewAsType(source, R.id.mTvContentLabel, "field 'mTvContentLabel'", TextView.class);
        target.mTvBottomLabel = Utils.findRequiredViewAsType(source, R.id.mTvBottomLabel, "field 'mTvBottomLabel'", TextView.class);
        target.mTvMonthMoney = Utils.findRequiredViewAsType(source, R.id.mTvMonthMoney, "field 'mTvMonthMoney'", TextView.class);
        target.mTvCashMoney = Utils.findRequiredViewAsType(source, R.id.mTvCashMoney, "field 'mTvCashMoney'", TextView.class);
        target.mTvFirstMoney = Utils.findRequiredViewAsType(source, R.id.mTvFirstMoney, "field 'mTvFirstMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local first lets the instance field be cleared before the view fields, so a
        // repeat call sees null and throws.
        RentViewHasOrder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvCarNo = null;
        target.mTvCarAttribute = null;
        target.mTvST = null;
        target.mTvES = null;
        target.mLlLeft = null;
        target.mLLRight = null;
        target.mTvContentLabel = null;
        target.mTvBottomLabel = null;
        target.mTvMonthMoney = null;
        target.mTvCashMoney = null;
        target.mTvFirstMoney = null;
    }
}
