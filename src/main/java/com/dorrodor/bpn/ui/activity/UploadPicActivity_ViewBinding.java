/*
 * Connects UploadPicActivity to its layout. The constructor looks up the top bar and both
 * RecyclerViews by id and stores them in the activity's fields. It also routes clicks on the
 * mActionOK view to onViewClicked through a debouncing listener. unbind reverses this by nulling
 * those fields and detaching the listener; it may run only once, and a second call throws
 * IllegalStateException.
 */
package com.dorrodor.bpn.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class UploadPicActivity_ViewBinding implements Unbinder {
  private UploadPicActivity target;

  private View actionOkView;

  @UiThread
  public UploadPicActivity_ViewBinding(UploadPicActivity target) {
    // Without an explicit root view, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadPicActivity_ViewBinding(final UploadPicActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewEg = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewEg, "field 'mRecyclerViewEg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mActionOK, "method 'onViewClicked'");
    // The OK view is kept so that unbind can remove its listener later.
    actionOkView = view;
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
    UploadPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mRecyclerViewEg = null;

    actionOkView.setOnClickListener(null);
    actionOkView = null;
  }
}
