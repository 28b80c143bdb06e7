/*
 * Connects MineFragment's fields to its layout and wires eight clickable views to the fragment's
 * onViewClicked method. Each goes through a debouncing listener that passes the tapped view along.
 * Seven of them are also stored on the fragment as ItemEditView rows, while the edit action is
 * only a click target. unbind reverses the work: it nulls every field it set on the fragment and
 * detaches all eight listeners. It may be called only once.
 */
package com.dorrodor.bpn.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.widget.custom.CircleImageView;
import com.dorrodor.bpn.widget.custom.ItemEditView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;
  /**
   * Each clickable view is also kept here, because unbind must detach its listener even where the
   * fragment has no field for it, as with the edit action.
   */
  private View viewRowWallet;
  private View viewRowBreakRules;
  private View viewRowCompany;
  private View viewRowContract;
  private View viewRowChangePW;
  private View viewRowAboutUs;
  private View viewRowProtocol;
  private View viewActionEdit;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Avatar, name and, further down, the top bar are plain fields with no click handling.
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.mAvatarImg, "field 'mAvatarImg'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    // The row is found once as a plain View for the listener and then cast for the field. The
    // string names both the field and the method for the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.mRowWallet, "field 'mRowWallet' and method 'onViewClicked'");
    // castView throws if the view under this id is not an ItemEditView.
    target.mRowWallet = Utils.castView(view, R.id.mRowWallet, "field 'mRowWallet'", ItemEditView.class);
    viewRowWallet = view;
    // Quick repeat taps are dropped by the debouncing listener before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining rows follow the same pattern. Every one calls the same onViewClicked, so the
    // view passed in is what tells one row from another.
    view = Utils.findRequiredView(source, R.id.mRowBreakRules, "field 'mRowBreakRules' and method 'onViewClicked'");
    target.mRowBreakRules = Utils.castView(view, R.id.mRowBreakRules, "field 'mRowBreakRules'", ItemEditView.class);
    viewRowBreakRules = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowCompany, "field 'mRowCompany' and method 'onViewClicked'");
    target.mRowCompany = Utils.castView(view, R.id.mRowCompany, "field 'mRowCompany'", ItemEditView.class);
    viewRowCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowContract, "field 'mRowContract' and method 'onViewClicked'");
    target.mRowContract = Utils.castView(view, R.id.mRowContract, "field 'mRowContract'", ItemEditView.class);
    viewRowContract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowChangePW, "field 'mRowChangePW' and method 'onViewClicked'");
    target.mRowChangePW = Utils.castView(view, R.id.mRowChangePW, "field 'mRowChangePW'", ItemEditView.class);
    viewRowChangePW = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowAboutUs, "field 'mRowAboutUs' and method 'onViewClicked'");
    target.mRowAboutUs = Utils.castView(view, R.id.mRowAboutUs, "field 'mRowAboutUs'", ItemEditView.class);
    viewRowAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowProtocol, "field 'mRowProtocol' and method 'onViewClicked'");
    target.mRowProtocol = Utils.castView(view, R.id.mRowProtocol, "field 'mRowProtocol'", ItemEditView.class);
    viewRowProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    // The edit action has a listener but no field, so its message names only the method.
    view = Utils.findRequiredView(source, R.id.mActionEdit, "method 'onViewClicked'");
    viewActionEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Clearing target before the field resets makes a second unbind throw rather than repeat the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImg = null;
    target.mTvName = null;
    target.mRowWallet = null;
    target.mRowBreakRules = null;
    target.mRowCompany = null;
    target.mRowContract = null;
    target.mRowChangePW = null;
    target.mRowAboutUs = null;
    target.mRowProtocol = null;
    target.mTopBar = null;

    // Listeners are also removed from the saved views, so no click can reach the fragment after
    // unbinding.
    viewRowWallet.setOnClickListener(null);
    viewRowWallet = null;
    viewRowBreakRules.setOnClickListener(null);
    viewRowBreakRules = null;
    viewRowCompany.setOnClickListener(null);
    viewRowCompany = null;
    viewRowContract.setOnClickListener(null);
    viewRowContract = null;
    viewRowChangePW.setOnClickListener(null);
    viewRowChangePW = null;
    viewRowAboutUs.setOnClickListener(null);
    viewRowAboutUs = null;
    viewRowProtocol.setOnClickListener(null);
    viewRowProtocol = null;
    viewActionEdit.setOnClickListener(null);
    viewActionEdit = null;
  }
}
