/*
 * Binds the views of ChargeMapFragment's layout to its fields and sends clicks on seven of them to
 * target.onViewClicked. The constructor looks up each view by id and keeps the clickable ones in
 * private fields so that unbind can detach their listeners later. unbind is meant to run once
 * after the constructor: it nulls the fragment's fields and removes every listener, and a second
 * call throws.
 */
package com.dorrodor.bpn.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;

public class ChargeMapFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ChargeMapFragment target;

  /**
   * Each clickable view is kept here only so that unbind can remove its listener.
   */
  private View viewActionSearch;

  private View viewActionMap;

  private View viewActionList;

  private View viewActionLocation;

  private View viewActionCollect;

  private View viewActionSortDistance;

  private View viewActionSortFee;

  /**
   * Each lookup throws, quoting its description, if the id is missing or the view has another
   * type. The layout must therefore contain all twelve ids.
   */
  @UiThread
  public ChargeMapFragment_ViewBinding(final ChargeMapFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.mActionSearch, "field 'mActionSearch' and method 'onViewClicked'");
    target.mActionSearch = Utils.castView(view, R.id.mActionSearch, "field 'mActionSearch'", CardView.class);
    viewActionSearch = view;
    // The debouncing listener ignores clicks that come in quick succession, so one tap reaches
    // onViewClicked only once. All seven listeners call the same method, which tells the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionMap, "field 'mActionMap' and method 'onViewClicked'");
    target.mActionMap = Utils.castView(view, R.id.mActionMap, "field 'mActionMap'", TextView.class);
    viewActionMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionList, "field 'mActionList' and method 'onViewClicked'");
    target.mActionList = Utils.castView(view, R.id.mActionList, "field 'mActionList'", TextView.class);
    viewActionList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionLocation, "field 'mActionLocation' and method 'onViewClicked'");
    target.mActionLocation = Utils.castView(view, R.id.mActionLocation, "field 'mActionLocation'", ImageView.class);
    viewActionLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionCollect, "field 'mActionCollect' and method 'onViewClicked'");
    target.mActionCollect = Utils.castView(view, R.id.mActionCollect, "field 'mActionCollect'", ImageView.class);
    viewActionCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.mContentView, "field 'mContentView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.mActionSortDistance, "field 'mActionSortDistance' and method 'onViewClicked'");
    target.mActionSortDistance = Utils.castView(view, R.id.mActionSortDistance, "field 'mActionSortDistance'", TextView.class);
    viewActionSortDistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionSortFee, "field 'mActionSortFee' and method 'onViewClicked'");
    target.mActionSortFee = Utils.castView(view, R.id.mActionSortFee, "field 'mActionSortFee'", TextView.class);
    viewActionSortFee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMapContent = Utils.findRequiredViewAsType(source, R.id.mMapContent, "field 'mMapContent'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlSort = Utils.findRequiredViewAsType(source, R.id.mLlSort, "field 'mLlSort'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * target is cleared first, so a second call fails on the null check before touching anything.
   * After that every field is nulled and every listener detached.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChargeMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionSearch = null;
    target.mActionMap = null;
    target.mActionList = null;
    target.mActionLocation = null;
    target.mActionCollect = null;
    target.mContentView = null;
    target.mActionSortDistance = null;
    target.mActionSortFee = null;
    target.mMapContent = null;
    target.mRecyclerView = null;
    target.mLlSort = null;
    target.mSwipeRefreshLayout = null;

    // Each listener captures the fragment, so removing it stops the view from keeping the fragment
    // reachable.
    viewActionSearch.setOnClickListener(null);
    viewActionSearch = null;
    viewActionMap.setOnClickListener(null);
    viewActionMap = null;
    viewActionList.setOnClickListener(null);
    viewActionList = null;
    viewActionLocation.setOnClickListener(null);
    viewActionLocation = null;
    viewActionCollect.setOnClickListener(null);
    viewActionCollect = null;
    viewActionSortDistance.setOnClickListener(null);
    viewActionSortDistance = null;
    viewActionSortFee.setOnClickListener(null);
    viewActionSortFee = null;
  }
}
