/*
 * Binds the row's layout views to MapMarkerView fields and clears them again. The one-argument
 * constructor uses the row itself as the view to search. Every lookup is required, so a missing id
 * or a view of another type fails during construction. unbind nulls every field and can run only
 * once per binding.
 */
package com.dorrodor.bpn.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;

public class MapMarkerView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null marks a binding that has already been released.
   */
  private MapMarkerView target;

  @UiThread
  public MapMarkerView_ViewBinding(MapMarkerView target) {
    // The row is both the target and the search root, since it is itself the view holding the
    // inflated layout.
    this(target, target);
  }

  @UiThread
  public MapMarkerView_ViewBinding(MapMarkerView target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or its view is not of the given class, and the quoted
    // field name appears in that error.
    target.mTvStationName = Utils.findRequiredViewAsType(source, R.id.mTvStationName, "field 'mTvStationName'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.mTvDistance, "field 'mTvDistance'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.mTvAddress, "field 'mTvAddress'", TextView.class);
    target.mTvKC = Utils.findRequiredViewAsType(source, R.id.mTvKC, "field 'mTvKC'", TextView.class);
    target.mTvMC = Utils.findRequiredViewAsType(source, R.id.mTvMC, "field 'mTvMC'", TextView.class);
    target.mTvChargeFee = Utils.findRequiredViewAsType(source, R.id.mTvChargeFee, "field 'mTvChargeFee'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.mTvCompany, "field 'mTvCompany'", TextView.class);
    target.mActionNav = Utils.findRequiredViewAsType(source, R.id.mActionNav, "field 'mActionNav'", LinearLayout.class);
    target.mActionCharge = Utils.findRequiredViewAsType(source, R.id.mActionCharge, "field 'mActionCharge'", LinearLayout.class);
    target.mActionCollect = Utils.findRequiredViewAsType(source, R.id.mActionCollect, "field 'mActionCollect'", ImageView.class);
    target.mTvServiceFee = Utils.findRequiredViewAsType(source, R.id.mTvServiceFee, "field 'mTvServiceFee'", TextView.class);
    target.mActionCollectIv = Utils.findRequiredViewAsType(source, R.id.mActionCollectIv, "field 'mActionCollectIv'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapMarkerView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding no longer holds the row.
    this.target = null;

    target.mTvStationName = null;
    target.mTvDistance = null;
    target.mTvAddress = null;
    target.mTvKC = null;
    target.mTvMC = null;
    target.mTvChargeFee = null;
    target.mTvCompany = null;
    target.mActionNav = null;
    target.mActionCharge = null;
    target.mActionCollect = null;
    target.mTvServiceFee = null;
    target.mActionCollectIv = null;
  }
}
