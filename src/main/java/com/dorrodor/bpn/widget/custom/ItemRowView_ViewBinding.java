/*
 * Connects ItemRowView's three @BindView fields, the icon and both line texts, to child views by
 * id, and clears them in unbind. The one-argument constructor uses the view as its own search
 * root.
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

public class ItemRowView_ViewBinding implements Unbinder {
  private ItemRowView target;

  @UiThread
  public ItemRowView_ViewBinding(ItemRowView target) {
    this(target, target);
  }

  @UiThread
  public ItemRowView_ViewBinding(ItemRowView target, View source) {
    this.target = target;

    // A missing id or a view of another class throws an IllegalStateException naming the field.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.mIvIcon, "field 'mIvIcon'", ImageView.class);
    target.mTvRLabel1 = Utils.findRequiredViewAsType(source, R.id.mTvRLabel1, "field 'mTvRLabel1'", TextView.class);
    target.mTvRLabel2 = Utils.findRequiredViewAsType(source, R.id.mTvRLabel2, "field 'mTvRLabel2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemRowView target = this.target;
    // Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvRLabel1 = null;
    target.mTvRLabel2 = null;
  }
}
