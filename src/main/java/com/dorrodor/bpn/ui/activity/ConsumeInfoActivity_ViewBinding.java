/*
 * Looks up the three views that ConsumeInfoActivity declares, by id, and stores them in its
 * fields; unbind clears those fields again.
 */
package com.dorrodor.bpn.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.widget.custom.AHViewPager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ConsumeInfoActivity_ViewBinding implements Unbinder {
  private ConsumeInfoActivity target;

  @UiThread
  public ConsumeInfoActivity_ViewBinding(ConsumeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumeInfoActivity_ViewBinding(ConsumeInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, and the
    // quoted field name goes into that error message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", AHViewPager.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeInfoActivity target = this.target;
    // A second unbind fails here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTopbar = null;
  }
}
