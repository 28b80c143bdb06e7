/*
 * Connects NewRentCarFragment's fields to its layout and routes six action views to its
 * onViewClicked method through debouncing listeners. mActionWZ, mActionMsg and mActionMoney are
 * cast to ItemRowView, and mActionXC, mActionKM and mActionSM to ItemRowSHView. Four more views
 * are stored without click handling. unbind nulls all ten fields, detaches the six listeners and
 * throws if called a second time.
 */
package com.dorrodor.bpn.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.widget.custom.ItemRowSHView;
import com.dorrodor.bpn.widget.custom.ItemRowView;
import com.dorrodor.bpn.widget.custom.VerticalScrollLayout;

public class NewRentCarFragment_ViewBinding implements Unbinder {
  private NewRentCarFragment target;

  /**
   * The six action views are kept here so unbind can remove their listeners.
   */
  private View viewActionWZ;

  private View viewActionMsg;

  private View viewActionMoney;

  private View viewActionXC;

  private View viewActionKM;

  private View viewActionSM;

  @UiThread
  public NewRentCarFragment_ViewBinding(final NewRentCarFragment target, View source) {
    this.target = target;

    View view;
    // Each action is found once as a View, so the same instance gets the listener and, after the
    // cast, the typed field.
    view = Utils.findRequiredView(source, R.id.mActionWZ, "field 'mActionWZ' and method 'onViewClicked'");
    target.mActionWZ = Utils.castView(view, R.id.mActionWZ, "field 'mActionWZ'", ItemRowView.class);
    viewActionWZ = view;
    // Every listener calls the same onViewClicked with the tapped view, after the debounce has
    // dropped quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionMsg, "field 'mActionMsg' and method 'onViewClicked'");
    target.mActionMsg = Utils.castView(view, R.id.mActionMsg, "field 'mActionMsg'", ItemRowView.class);
    viewActionMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionMoney, "field 'mActionMoney' and method 'onViewClicked'");
    target.mActionMoney = Utils.castView(view, R.id.mActionMoney, "field 'mActionMoney'", ItemRowView.class);
    viewActionMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are bound as typed fields only, with no listener.
    target.mVerticalScrollLayout = Utils.findRequiredViewAsType(source, R.id.mVerticalScrollLayout, "field 'mVerticalScrollLayout'", VerticalScrollLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewPhone = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewPhone, "field 'mRecyclerViewPhone'", RecyclerView.class);
    // The second group of actions uses ItemRowSHView rather than ItemRowView; a layout view of the
    // other type makes castView throw.
    view = Utils.findRequiredView(source, R.id.mActionXC, "field 'mActionXC' and method 'onViewClicked'");
    target.mActionXC = Utils.castView(view, R.id.mActionXC, "field 'mActionXC'", ItemRowSHView.class);
    viewActionXC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionKM, "field 'mActionKM' and method 'onViewClicked'");
    target.mActionKM = Utils.castView(view, R.id.mActionKM, "field 'mActionKM'", ItemRowSHView.class);
    viewActionKM = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionSM, "field 'mActionSM' and method 'onViewClicked'");
    target.mActionSM = Utils.castView(view, R.id.mActionSM, "field 'mActionSM'", ItemRowSHView.class);
    viewActionSM = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mLLAction is found by type only and gets no click listener from this binding.
    target.mLLAction = Utils.findRequiredViewAsType(source, R.id.mLLAction, "field 'mLLAction'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRentCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind fails on the check above.
    this.target = null;

    target.mActionWZ = null;
    target.mActionMsg = null;
    target.mActionMoney = null;
    target.mVerticalScrollLayout = null;
    target.mRecyclerView = null;
    target.mRecyclerViewPhone = null;
    target.mActionXC = null;
    target.mActionKM = null;
    target.mActionSM = null;
    target.mLLAction = null;

    // Detaching the listeners stops late clicks from reaching a fragment whose fields are now
    // null.
    viewActionWZ.setOnClickListener(null);
    viewActionWZ = null;
    viewActionMsg.setOnClickListener(null);
    viewActionMsg = null;
    viewActionMoney.setOnClickListener(null);
    viewActionMoney = null;
    viewActionXC.setOnClickListener(null);
    viewActionXC = null;
    viewActionKM.setOnClickListener(null);
    viewActionKM = null;
    viewActionSM.setOnClickListener(null);
    viewActionSM = null;
  }
}
