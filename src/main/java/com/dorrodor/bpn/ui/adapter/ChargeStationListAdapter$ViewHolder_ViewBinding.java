/*
 * Looks up each row view of ChargeStationListAdapter by id inside the source view and stores it in
 * the matching ViewHolder field. unbind sets those fields back to null. The constructor must run
 * before the fields are read. unbind works only once: a second call finds target null and throws.
 */
package com.dorrodor.bpn.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;

public class ChargeStationListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which marks the bindings as cleared.
   */
  private ChargeStationListAdapter.ViewHolder target;

  @UiThread
  public ChargeStationListAdapter$ViewHolder_ViewBinding(ChargeStationListAdapter.ViewHolder holder,
      View source) {
    this.target = holder;
    // Throws rather than returning null when the id is absent or the view is not a TextView. The
    // quoted name appears in the error message.
    holder.mTvStationName = Utils.findRequiredViewAsType(source, R.id.mTvStationName, "field 'mTvStationName'", TextView.class);
    holder.mTvDistance = Utils.findRequiredViewAsType(source, R.id.mTvDistance, "field 'mTvDistance'", TextView.class);
    holder.mTvAddress = Utils.findRequiredViewAsType(source, R.id.mTvAddress, "field 'mTvAddress'", TextView.class);
    holder.mTvKC = Utils.findRequiredViewAsType(source, R.id.mTvKC, "field 'mTvKC'", TextView.class);
    holder.mTvMC = Utils.findRequiredViewAsType(source, R.id.mTvMC, "field 'mTvMC'", TextView.class);
    holder.mTvChargeFee = Utils.findRequiredViewAsType(source, R.id.mTvChargeFee, "field 'mTvChargeFee'", TextView.class);
    // mActionNav and mActionCharge must be LinearLayouts in the inflated layout, or the type check
    // fails.
    holder.mActionNav = Utils.findRequiredViewAsType(source, R.id.mActionNav, "field 'mActionNav'", LinearLayout.class);
    holder.mActionCharge = Utils.findRequiredViewAsType(source, R.id.mActionCharge, "field 'mActionCharge'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeStationListAdapter.ViewHolder holder = this.target;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so this binding releases the holder.
    this.target = null;

    holder.mTvStationName = null;
    holder.mTvDistance = null;
    holder.mTvAddress = null;
    holder.mTvKC = null;
    holder.mTvMC = null;
    holder.mTvChargeFee = null;
    holder.mActionNav = null;
    holder.mActionCharge = null;
  }
}
