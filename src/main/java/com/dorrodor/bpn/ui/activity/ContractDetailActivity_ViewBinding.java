/*
 * Fills ContractDetailActivity's fifteen view fields by id, searching either the activity's decor
 * view or a given view. unbind sets every one of them back to null.
 */
package com.dorrodor.bpn.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ContractDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private ContractDetailActivity target;

  @UiThread
  public ContractDetailActivity_ViewBinding(ContractDetailActivity target) {
    // Searches the whole window, so the activity's layout must be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractDetailActivity_ViewBinding(ContractDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, and the
    // quoted field name is used in that error.
    target.mTvContractNo = Utils.findRequiredViewAsType(source, R.id.mTvContractNo, "field 'mTvContractNo'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.mTvStatus, "field 'mTvStatus'", TextView.class);
    target.mTvCarNo = Utils.findRequiredViewAsType(source, R.id.mTvCarNo, "field 'mTvCarNo'", TextView.class);
    target.mTvPeriods = Utils.findRequiredViewAsType(source, R.id.mTvPeriods, "field 'mTvPeriods'", TextView.class);
    target.mTvCurrentPeriod = Utils.findRequiredViewAsType(source, R.id.mTvCurrentPeriod, "field 'mTvCurrentPeriod'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mTvYJ = Utils.findRequiredViewAsType(source, R.id.mTvYJ, "field 'mTvYJ'", TextView.class);
    target.mTvYJStatus = Utils.findRequiredViewAsType(source, R.id.mTvYJStatus, "field 'mTvYJStatus'", TextView.class);
    target.mTvYJTime = Utils.findRequiredViewAsType(source, R.id.mTvYJTime, "field 'mTvYJTime'", TextView.class);
    target.mLLYJ = Utils.findRequiredViewAsType(source, R.id.mLLYJ, "field 'mLLYJ'", LinearLayout.class);
    // The field name and the id differ here: mTvInitialPayment is bound to R.id.tvInitialPayment,
    // so renaming either one means changing this line.
    target.mTvInitialPayment = Utils.findRequiredViewAsType(source, R.id.tvInitialPayment, "field 'mTvInitialPayment'", TextView.class);
    target.mTvSFKStatus = Utils.findRequiredViewAsType(source, R.id.mTvSFKStatus, "field 'mTvSFKStatus'", TextView.class);
    target.mTvSFKTime = Utils.findRequiredViewAsType(source, R.id.mTvSFKTime, "field 'mTvSFKTime'", TextView.class);
    target.mLLSFK = Utils.findRequiredViewAsType(source, R.id.mLLSFK, "field 'mLLSFK'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding. Code that touches
    // them afterwards must check for null, as ContractActivity.hideLoading does.
    target.mTvContractNo = null;
    target.mTvStatus = null;
    target.mTvCarNo = null;
    target.mTvPeriods = null;
    target.mTvCurrentPeriod = null;
    target.mRecyclerView = null;
    target.mTopBar = null;
    target.mTvYJ = null;
    target.mTvYJStatus = null;
    target.mTvYJTime = null;
    target.mLLYJ = null;
    target.mTvInitialPayment = null;
    target.mTvSFKStatus = null;
    target.mTvSFKTime = null;
    target.mLLSFK = null;
  }
}
