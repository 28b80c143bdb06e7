/*
 * Attaches an UploadPicItemAdapter.ViewHolder to its row layout: the constructor looks up three
 * views by id in the source view and stores them in the holder's fields, and unbind clears them.
 * Each binding can be unbound once.
 */
package com.dorrodor.bpn.ui.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;

public class UploadPicItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UploadPicItemAdapter.ViewHolder b;

    @UiThread
    public UploadPicItemAdapter$ViewHolder_ViewBinding(UploadPicItemAdapter.ViewHolder target, View source) {
        this.b = target;
        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // class; the quoted field name is used in that message.
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.mIvIcon, "field 'mIvIcon'", ImageView.class);
        target.mActionRemove = Utils.findRequiredViewAsType(source, R.id.mActionRemove, "field 'mActionRemove'", ImageView.class);
        target.mAction = Utils.findRequiredViewAsType(source, R.id.mAction, "field 'mAction'", RelativeLayout.class);
    }

    @CallSuper
    public void unbind() {
        UploadPicItemAdapter.ViewHolder target = this.b;
        // A second unbind sees b already null and throws, so each binding is released exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.b = null;
        target.mIvIcon = null;
        target.mActionRemove = null;
        target.mAction = null;
    }
}
