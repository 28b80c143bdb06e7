/*
 * Binds MapRentCarFragment's layout to its fields and sends clicks on seven views to
 * target.onViewClicked. Five views become fields of the fragment. Six of the clickable views are
 * looked up only to attach a listener and are assigned to no fragment field. unbind is meant to
 * run once after the constructor and throws on a second call.
 */
package com.dorrodor.bpn.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;

public class MapRentCarFragment_ViewBinding implements Unbinder {
  private MapRentCarFragment target;

  /**
   * Clickable views kept so that unbind can detach their listeners, including the views that have
   * no fragment field.
   */
  private View viewActionDown;

  private View viewActionLocation;

  private View viewActionObd;

  private View viewActionDevice;

  private View viewActionOpen;

  private View viewActionSearch;

  private View viewActionLock;

  @UiThread
  public MapRentCarFragment_ViewBinding(final MapRentCarFragment target, View source) {
    this.target = target;

    View view;
    // Containers bound to fields without listeners. A missing id or a wrong type throws here.
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.mFlContent, "field 'mFlContent'", FrameLayout.class);
    target.mFlContentAll = Utils.findRequiredViewAsType(source, R.id.mFlContentAll, "field 'mFlContentAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mActionDown, "field 'mActionDown' and method 'onViewClicked'");
    target.mActionDown = Utils.castView(view, R.id.mActionDown, "field 'mActionDown'", ImageView.class);
    viewActionDown = view;
    // The debouncing listener ignores clicks in quick succession, so one tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlObd = Utils.findRequiredViewAsType(source, R.id.mFlObd, "field 'mFlObd'", FrameLayout.class);
    target.mFLCommond = Utils.findRequiredViewAsType(source, R.id.mFLCommond, "field 'mFLCommond'", FrameLayout.class);
    // From here on the views only get a listener, so the lookup description names only the method.
    view = Utils.findRequiredView(source, R.id.mActionLocation, "method 'onViewClicked'");
    viewActionLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionObd, "method 'onViewClicked'");
    viewActionObd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionDevice, "method 'onViewClicked'");
    viewActionDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionOpen, "method 'onViewClicked'");
    viewActionOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionSearch, "method 'onViewClicked'");
    viewActionSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionLock, "method 'onViewClicked'");
    viewActionLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls only the five fields set in the constructor, then detaches the listeners from all seven
   * clickable views so that they stop holding the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    MapRentCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mFlContentAll = null;
    target.mActionDown = null;
    target.mFlObd = null;
    target.mFLCommond = null;

    viewActionDown.setOnClickListener(null);
    viewActionDown = null;
    viewActionLocation.setOnClickListener(null);
    viewActionLocation = null;
    viewActionObd.setOnClickListener(null);
    viewActionObd = null;
    viewActionDevice.setOnClickListener(null);
    viewActionDevice = null;
    viewActionOpen.setOnClickListener(null);
    viewActionOpen = null;
    viewActionSearch.setOnClickListener(null);
    viewActionSearch = null;
    viewActionLock.setOnClickListener(null);
    viewActionLock = null;
  }
}
