/*
 * Connects ItemRowSHView's five @BindView fields, the icon, both line texts, the bottom text and
 * their LinearLayout, to child views found by id, and clears them in unbind. The one-argument
 * constructor searches the view itself, which is how ButterKnife.bind(this) in ItemRowSHView
 * reaches it.
 */
package com.dorrodor.bpn.widget.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;

public class ItemRowSHView_ViewBinding implements Unbinder {
  private ItemRowSHView target;

  @UiThread
  public ItemRowSHView_ViewBinding(ItemRowSHView target) {
    this(target, target);
  }

  @UiThread
  public ItemRowSHView_ViewBinding(ItemRowSHView target, View source) {
    this.target = target;

    // Each field needs its id present and its view of the stated class, or an
    // IllegalStateException naming the field is thrown.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.mIvIcon, "field 'mIvIcon'", ImageView.class);
    target.mTvRLabel1 = Utils.findRequiredViewAsType(source, R.id.mTvRLabel1, "field 'mTvRLabel1'", TextView.class);
    target.mTvRLabel2 = Utils.findRequiredViewAsType(source, R.id.mTvRLabel2, "field 'mTvRLabel2'", TextView.class);
    target.mTvBottomLabel = Utils.findRequiredViewAsType(source, R.id.mTvBottomLabel, "field 'mTvBottomLabel'", TextView.class);
    target.mLLRLabel = Utils.findRequiredViewAsType(source, R.id.mLLRLabel, "field 'mLLRLabel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemRowSHView target = this.target;
    // Nulling target first makes a repeated unbind throw rather than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvRLabel1 = null;
    target.mTvRLabel2 = null;
    target.mTvBottomLabel = null;
    target.mLLRLabel = null;
  }
}
