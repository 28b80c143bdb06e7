/*
 * Attaches a StationHisSearchAdapter.ViewHolder to its row layout: the constructor looks up four
 * views by id in the source view and writes them into the holder's fields, and unbind later clears
 * those fields. Each binding can be unbound once.
 */
package com.dorrodor.bpn.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;

public class StationHisSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
    private StationHisSearchAdapter.ViewHolder b;

    @UiThread
    public StationHisSearchAdapter$ViewHolder_ViewBinding(StationHisSearchAdapter.ViewHolder target, View source) {
        this.b = target;
        // findRequiredViewAsType throws when the id is absent from source or the view is not of
        // the given class; the quoted field name is used in that error message.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.mTvAddress, "field 'mTvAddress'", TextView.class);
        target.mActionNav = Utils.findRequiredViewAsType(source, R.id.mActionNav, "field 'mActionNav'", RelativeLayout.class);
        target.mActionCharge = Utils.findRequiredViewAsType(source, R.id.mActionCharge, "field 'mActionCharge'", RelativeLayout.class);
    }

    @CallSuper
    public void unbind() {
        StationHisSearchAdapter.ViewHolder target = this.b;
        // A second unbind finds b already null and throws, so each binding must be unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // b is cleared before the holder's fields, so the binding counts as released even though
        // the holder object itself lives on.
        this.b = null;
        target.mTvName = null;
        target.mTvAddress = null;
        target.mActionNav = null;
        target.mActionCharge = null;
    }
}
