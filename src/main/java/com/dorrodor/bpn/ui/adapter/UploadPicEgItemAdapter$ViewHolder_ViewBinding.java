/*
 * Attaches an UploadPicEgItemAdapter.ViewHolder to its row layout: the constructor looks up three
 * views by id in the source view and writes them into the holder's fields, and unbind clears them
 * again. Each binding can be unbound once.
 */
package com.dorrodor.bpn.ui.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;

public class UploadPicEgItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UploadPicEgItemAdapter.ViewHolder b;

    @UiThread
    public UploadPicEgItemAdapter$ViewHolder_ViewBinding(UploadPicEgItemAdapter.ViewHolder target, View source) {
        this.b = target;
        // findRequiredViewAsType throws when the id is absent or the view has a different class;
        // the quoted field name appears in that error.
        target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.mTvLabel, "field 'mTvLabel'", TextView.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.mIvIcon, "field 'mIvIcon'", ImageView.class);
        target.mAction = Utils.findRequiredViewAsType(source, R.id.mAction, "field 'mAction'", ConstraintLayout.class);
    }

    @CallSuper
    public void unbind() {
        UploadPicEgItemAdapter.ViewHolder target = this.b;
        // A repeated unbind finds b already null and throws, so callers unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.b = null;
        target.mTvLabel = null;
        target.mIvIcon = null;
        target.mAction = null;
    }
}
