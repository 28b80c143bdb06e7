/*
 * Connects ChangePayWayActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and gives each of the three payment rows a debouncing
 * listener that forwards to onViewClicked. The row views are also kept here so that unbind can
 * remove their listeners after clearing the activity's fields. A second unbind throws, because the
 * first one nulls target.
 */
package com.dorrodor.bpn.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ChangePayWayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a repeated call.
   */
  private ChangePayWayActivity target;

  private View actionWxView;

  private View actionZfbView;

  private View actionNhView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set; a
   * missing id makes findRequiredView throw.
   */
  @UiThread
  public ChangePayWayActivity_ViewBinding(ChangePayWayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePayWayActivity_ViewBinding(final ChangePayWayActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message if the view is not found.
    view = Utils.findRequiredView(source, R.id.mActionWX, "field 'mActionWX' and method 'onViewClicked'");
    target.mActionWX = Utils.castView(view, R.id.mActionWX, "field 'mActionWX'", LinearLayout.class);
    actionWxView = view;
    // The debouncing listener drops a repeated click in quick succession, so a double tap does not
    // send two payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionZFB, "field 'mActionZFB' and method 'onViewClicked'");
    target.mActionZFB = Utils.castView(view, R.id.mActionZFB, "field 'mActionZFB'", LinearLayout.class);
    actionZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionNH, "field 'mActionNH' and method 'onViewClicked'");
    target.mActionNH = Utils.castView(view, R.id.mActionNH, "field 'mActionNH'", LinearLayout.class);
    actionNhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The top bar gets no listener, so unlike the rows it is not kept in a field here.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePayWayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionWX = null;
    target.mActionZFB = null;
    target.mActionNH = null;
    target.mTopBar = null;

    // Removing the listeners drops the anonymous classes' hold on the activity captured as target.
    actionWxView.setOnClickListener(null);
    actionWxView = null;
    actionZfbView.setOnClickListener(null);
    actionZfbView = null;
    actionNhView.setOnClickListener(null);
    actionNhView = null;
  }
}
