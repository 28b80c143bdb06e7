/*
 * Binds the eight views of a CompanyAdapter.ViewHolder row by id when it is constructed, and
 * clears them on unbind. The constructor finds each id in the source view and casts it to the
 * declared widget type. unbind nulls the same eight fields and the stored target, so a second
 * unbind throws.
 */
package com.dorrodor.bpn.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;

public class CompanyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards means the bindings are already cleared.
   */
  private CompanyAdapter.ViewHolder target;

  @UiThread
  public CompanyAdapter$ViewHolder_ViewBinding(CompanyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the source view
    // or has another view type, so the row layout must hold all eight ids.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.mTvPhone, "field 'mTvPhone'", TextView.class);
    target.mCB = Utils.findRequiredViewAsType(source, R.id.mCB, "field 'mCB'", CheckBox.class);
    target.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.mTvCardNo, "field 'mTvCardNo'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.mTvCompany, "field 'mTvCompany'", TextView.class);
    target.mTvFleet = Utils.findRequiredViewAsType(source, R.id.mTvFleet, "field 'mTvFleet'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.mTvStatus, "field 'mTvStatus'", TextView.class);
    target.mContentViewC = Utils.findRequiredViewAsType(source, R.id.mContentViewC, "field 'mContentViewC'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the guard above rejects any later call.
    this.target = null;

    target.mTvName = null;
    target.mTvPhone = null;
    target.mCB = null;
    target.mTvCardNo = null;
    target.mTvCompany = null;
    target.mTvFleet = null;
    target.mTvStatus = null;
    target.mContentViewC = null;
  }
}
