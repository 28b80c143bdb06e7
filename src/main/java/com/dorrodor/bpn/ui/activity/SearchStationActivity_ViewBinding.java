/*
 * Connects the search screen's annotated fields to views in its layout and wires the
 * delete-history button to onViewClicked; unbind later nulls those fields and detaches the
 * listener. A constructor must run before the fields are used, and unbind may run only once.
 */
package com.dorrodor.bpn.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SearchStationActivity_ViewBinding implements Unbinder {
  private SearchStationActivity target;

  private View delHisView;

  @UiThread
  public SearchStationActivity_ViewBinding(SearchStationActivity target) {
    // Uses the window's decor view as the root for the lookups, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchStationActivity_ViewBinding(final SearchStationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.mSearchView, "field 'mSearchView'", SearchView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mActionDelHis, "field 'mActionDelHis' and method 'onViewClicked'");
    target.mActionDelHis = Utils.castView(view, R.id.mActionDelHis, "field 'mActionDelHis'", RelativeLayout.class);
    // Kept so unbind can detach the listener after the target's field is nulled.
    delHisView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mRecyclerViewHis = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewHis, "field 'mRecyclerViewHis'", RecyclerView.class);
    target.mLlHis = Utils.findRequiredViewAsType(source, R.id.mLlHis, "field 'mLlHis'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStationActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mSearchView = null;
    target.mRecyclerView = null;
    target.mActionDelHis = null;
    target.mRecyclerViewHis = null;
    target.mLlHis = null;

    delHisView.setOnClickListener(null);
    delHisView = null;
  }
}
