/*
 * Wires the recharge screen's views into the fields of a RechargeWalletActivityActivity and routes
 * clicks on the recharge button and the three pay-type rows to its single onViewClicked method,
 * which must tell them apart by view id. The constructor looks up each view under a root, by
 * default the window's decor view, and fails at once if a view is missing or of the wrong type.
 * unbind reverses this exactly once: it clears the activity's fields, detaches the four click
 * listeners and refuses any further call.
 */
package com.dorrodor.bpn.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class RechargeWalletActivityActivity_ViewBinding implements Unbinder {
  private RechargeWalletActivityActivity target;

  /**
   * Kept so unbind can still remove the listener; the same object also sits in
   * target.mActionRecharge, which unbind clears before the listeners.
   */
  private View actionRechargeView;

  private View rlPayType1View;

  private View rlPayType2View;

  private View rlPayType3View;

  @UiThread
  public RechargeWalletActivityActivity_ViewBinding(RechargeWalletActivityActivity target) {
    // Using the decor view as the root lets the lookups reach every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeWalletActivityActivity_ViewBinding(final RechargeWalletActivityActivity target,
      View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    // The quoted description only appears in the exception message if the id is absent, so a
    // layout without actionRecharge fails here rather than later with a null field.
    View view = Utils.findRequiredView(source, R.id.actionRecharge, "field 'mActionRecharge' and method 'onViewClicked'");
    target.mActionRecharge = Utils.castView(view, R.id.actionRecharge, "field 'mActionRecharge'", QMUIRoundButton.class);
    actionRechargeView = view;
    // The debouncing listener ignores a click that arrives before the main thread has run the
    // re-enable step posted by the previous click, so one burst of taps reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'mTvAmount'", TextView.class);
    target.mEtAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'mEtAmount'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The check boxes get no listener in this binding; only the rows around them are clickable
    // through it.
    target.mCbPayType1 = Utils.findRequiredViewAsType(source, R.id.cbPayType1, "field 'mCbPayType1'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rlPayType1, "field 'mRlPayType1' and method 'onViewClicked'");
    target.mRlPayType1 = Utils.castView(view, R.id.rlPayType1, "field 'mRlPayType1'", RelativeLayout.class);
    rlPayType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCbPayType2 = Utils.findRequiredViewAsType(source, R.id.cbPayType2, "field 'mCbPayType2'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rlPayType2, "field 'mRlPayType2' and method 'onViewClicked'");
    target.mRlPayType2 = Utils.castView(view, R.id.rlPayType2, "field 'mRlPayType2'", RelativeLayout.class);
    rlPayType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCbPayType3 = Utils.findRequiredViewAsType(source, R.id.cbPayType3, "field 'mCbPayType3'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rlPayType3, "field 'mRlPayType3' and method 'onViewClicked'");
    target.mRlPayType3 = Utils.castView(view, R.id.rlPayType3, "field 'mRlPayType3'", RelativeLayout.class);
    rlPayType3View = view;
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
    RechargeWalletActivityActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mActionRecharge = null;
    target.mTvAmount = null;
    target.mEtAmount = null;
    target.mRecyclerView = null;
    target.mCbPayType1 = null;
    target.mRlPayType1 = null;
    target.mCbPayType2 = null;
    target.mRlPayType2 = null;
    target.mCbPayType3 = null;
    target.mRlPayType3 = null;

    // The anonymous listeners capture the target, so they are removed through the kept view
    // references to stop the views keeping the activity reachable.
    actionRechargeView.setOnClickListener(null);
    actionRechargeView = null;
    rlPayType1View.setOnClickListener(null);
    rlPayType1View = null;
    rlPayType2View.setOnClickListener(null);
    rlPayType2View = null;
    rlPayType3View.setOnClickListener(null);
    rlPayType3View = null;
  }
}
