/*
 * Binds the three views of QueryRulesActivity by id: the one-argument constructor searches under
 * the window's decor view, each lookup fails with an error naming the field when the view is
 * missing or of another type, and unbind clears the fields again.
 */
package com.dorrodor.bpn.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class QueryRulesActivity_ViewBinding implements Unbinder {
  private QueryRulesActivity target;

  @UiThread
  public QueryRulesActivity_ViewBinding(QueryRulesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryRulesActivity_ViewBinding(QueryRulesActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryRulesActivity target = this.target;
    // Clearing the target first makes a second unbind call fail here instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
