/*
 * Connects ItemEditView's five @BindView fields to the child views with matching ids and
 * disconnects them again. ButterKnife.bind(this) in ItemEditView ends up in the one-argument
 * constructor, which searches the view's own children.
 */
package com.dorrodor.bpn.widget.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;

public class ItemEditView_ViewBinding implements Unbinder {
  private ItemEditView target;

  @UiThread
  public ItemEditView_ViewBinding(ItemEditView target) {
    this(target, target);
  }

  @UiThread
  public ItemEditView_ViewBinding(ItemEditView target, View source) {
    this.target = target;

    // Each lookup needs the id to exist under source and the view to be of the given class.
    // Otherwise it throws an IllegalStateException that names the field, so a layout missing any
    // of these five ids fails during binding.
    target.mTvLLabel = Utils.findRequiredViewAsType(source, R.id.mTvLLabel, "field 'mTvLLabel'", TextView.class);
    target.mTvRBLabel = Utils.findRequiredViewAsType(source, R.id.mTvRBLabel, "field 'mTvRBLabel'", TextView.class);
    target.mETRLabel = Utils.findRequiredViewAsType(source, R.id.mETRLabel, "field 'mETRLabel'", MyEditText.class);
    target.mIvRArrow = Utils.findRequiredViewAsType(source, R.id.mIvRArrow, "field 'mIvRArrow'", ImageView.class);
    target.mIvIconRed = Utils.findRequiredViewAsType(source, R.id.mIvIconRed, "field 'mIvIconRed'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemEditView target = this.target;
    // Clearing target before the fields makes a second unbind throw. After unbind the view's
    // fields are null, so its setters would then fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLLabel = null;
    target.mTvRBLabel = null;
    target.mETRLabel = null;
    target.mIvRArrow = null;
    target.mIvIconRed = null;
  }
}
