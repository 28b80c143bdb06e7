/*
 * Binds the label TextView and the ConstraintLayout tap area of a PersonItemAdapter.ViewHolder,
 * and clears both in unbind.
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

public class PersonItemAdapter$ViewHolder_ViewBinding implements Unbinder {

    private PersonItemAdapter.ViewHolder target;

    @UiThread
    public PersonItemAdapter$ViewHolder_ViewBinding(PersonItemAdapter.ViewHolder target, View source) {
        this.target = target;

        // The lookup throws if mTvLabel is missing from recycler_view_item or is not a TextView.
        target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.mTvLabel, "field 'mTvLabel'", TextView.class);
        target.mAction = Utils.findRequiredViewAsType(source, R.id.mAction, "field 'mAction'", ConstraintLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PersonItemAdapter.ViewHolder target = this.target;
        if (target == null) {
            // Calling unbind again after the fields were cleared throws IllegalStateException.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvLabel = null;
        target.mAction = null;
    }
}
