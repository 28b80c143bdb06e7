/*
 * Binds PayFinishedActivity's top bar from the window's decor view or from a given root, and
 * clears it in unbind. A second unbind throws IllegalStateException because the target reference
 * is cleared first.
 */
package com.dorrodor.bpn.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PayFinishedActivity_ViewBinding implements Unbinder {
  private PayFinishedActivity target;

  @UiThread
  public PayFinishedActivity_ViewBinding(PayFinishedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayFinishedActivity_ViewBinding(PayFinishedActivity target, View source) {
    this.target = target;

    // Throws when R.id.topbar is missing or is not a QMUITopBarLayout.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFinishedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
  }
}
