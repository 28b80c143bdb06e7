/*
 * Wires WalletActivity to its layout. The constructor finds the top bar, the two amount TextViews
 * and the detail button by id, and fails if any is absent. It sends clicks on the detail, recharge
 * and consumption views to onViewClicked through debouncing listeners. Each clicked view is kept
 * in its own field so that unbind can detach its listener. unbind nulls the activity's bound
 * fields and those view references; it can run only once, and a second call throws
 * IllegalStateException.
 */
package com.dorrodor.bpn.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  private View actionDetailView;

  private View rechargeView;

  private View consumptionView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Without an explicit root view, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mTvRechargeAmount = Utils.findRequiredViewAsType(source, R.id.tvRechargeAmount, "field 'mTvRechargeAmount'", TextView.class);
    target.mTvMoneyYJ = Utils.findRequiredViewAsType(source, R.id.mTvMoneyYJ, "field 'mTvMoneyYJ'", TextView.class);
    // The detail button is both a bound field and a click source, so the same view is cast into
    // mActionDetail and also gets a listener.
    view = Utils.findRequiredView(source, R.id.mActionDetail, "field 'mActionDetail' and method 'onViewClicked'");
    target.mActionDetail = Utils.castView(view, R.id.mActionDetail, "field 'mActionDetail'", QMUIRoundButton.class);
    actionDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRecharge, "method 'onViewClicked'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionConsumption, "method 'onViewClicked'");
    consumptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast instead of clearing twice.
    this.target = null;

    target.mTopBar = null;
    target.mTvRechargeAmount = null;
    target.mTvMoneyYJ = null;
    target.mActionDetail = null;

    actionDetailView.setOnClickListener(null);
    actionDetailView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    consumptionView.setOnClickListener(null);
    consumptionView = null;
  }
}
