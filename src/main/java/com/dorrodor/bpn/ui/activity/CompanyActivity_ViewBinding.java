/*
 * Connects CompanyActivity to its layout. The constructor finds five required views by id and
 * stores them in the activity's fields. Only the OK button gets a debouncing listener, which calls
 * the activity's no-argument onViewClicked. unbind nulls every field, removes that listener and
 * throws if the bindings were already cleared.
 */
package com.dorrodor.bpn.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class CompanyActivity_ViewBinding implements Unbinder {
  private CompanyActivity target;

  /**
   * Kept only so that unbind can remove the listener from the OK button.
   */
  private View actionOkView;

  @UiThread
  public CompanyActivity_ViewBinding(CompanyActivity target) {
    // Searches the window's decor view, so the content view must already be set; a missing id
    // makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyActivity_ViewBinding(final CompanyActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mActionOk, "field 'mActionOk' and method 'onViewClicked'");
    target.mActionOk = Utils.castView(view, R.id.mActionOk, "field 'mActionOk'", QMUIRoundButton.class);
    actionOkView = view;
    // The debouncing listener ignores a repeated click in quick succession, so a double tap does
    // not send the binding update twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not forwarded, because onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.mLlContent, "field 'mLlContent'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.mEmptyView, "field 'mEmptyView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyActivity target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mActionOk = null;
    target.mLlContent = null;
    target.mEmptyView = null;

    // Clearing the listener drops its anonymous class's hold on the activity.
    actionOkView.setOnClickListener(null);
    actionOkView = null;
  }
}
