/*
 * Binds the two TextViews of an OrderMoneyDetailAdapter.ViewHolder from its item view, and clears
 * them again in unbind. ButterKnife.bind in the holder's constructor is what runs this
 * constructor.
 */
package com.dorrodor.bpn.ui.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;

public class OrderMoneyDetailAdapter$ViewHolder_ViewBinding implements Unbinder {

    private OrderMoneyDetailAdapter.ViewHolder target;

    @UiThread
    public OrderMoneyDetailAdapter$ViewHolder_ViewBinding(OrderMoneyDetailAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the item view or the view is not
        // a TextView. The quoted field name is used in that error message.
        target.mLabel = Utils.findRequiredViewAsType(source, R.id.mLabel, "field 'mLabel'", TextView.class);
        target.mRLabel = Utils.findRequiredViewAsType(source, R.id.mRLabel, "field 'mRLabel'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderMoneyDetailAdapter.ViewHolder target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLabel = null;
        target.mRLabel = null;
    }
}
