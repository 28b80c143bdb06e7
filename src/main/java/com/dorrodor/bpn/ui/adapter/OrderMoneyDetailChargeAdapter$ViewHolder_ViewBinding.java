/*
 * Binds the label, amount and tap area of an OrderMoneyDetailChargeAdapter.ViewHolder from its
 * item view, and nulls them in unbind so the holder drops its view references.
 */
package com.dorrodor.bpn.ui.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;

public class OrderMoneyDetailChargeAdapter$ViewHolder_ViewBinding implements Unbinder {

    private OrderMoneyDetailChargeAdapter.ViewHolder target;

    @UiThread
    public OrderMoneyDetailChargeAdapter$ViewHolder_ViewBinding(OrderMoneyDetailChargeAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mLabel = Utils.findRequiredViewAsType(source, R.id.mLabel, "field 'mLabel'", TextView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.mTvMoney, "field 'mTvMoney'", TextView.class);
        // mAction must be a ConstraintLayout in model_recycler_om_detail_charge, or this lookup
        // throws when the holder is created.
        target.mAction = Utils.findRequiredViewAsType(source, R.id.mAction, "field 'mAction'", ConstraintLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderMoneyDetailChargeAdapter.ViewHolder target = this.target;
        // Unbinding twice throws, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLabel = null;
        target.mTvMoney = null;
        target.mAction = null;
    }
}
