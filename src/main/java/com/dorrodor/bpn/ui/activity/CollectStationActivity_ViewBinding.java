/*
 * Finds the top bar and the recycler view by id, under the decor view or a given root, and stores
 * them in the activity's fields. unbind clears both fields and throws if it is called a second
 * time.
 */
package com.dorrodor.bpn.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class CollectStationActivity_ViewBinding implements Unbinder {
  private CollectStationActivity target;

  @UiThread
  public CollectStationActivity_ViewBinding(CollectStationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * No listeners are attached here; row clicks are wired through the adapter in
   * CollectStationActivity.initListeners.
   */
  @UiThread
  public CollectStationActivity_ViewBinding(CollectStationActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectStationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
  }
}
