/*
 * Looks up each view of a row in BindCompanyAdapter by id inside the given source view and stores
 * it in the matching field of BindCompanyAdapter.ViewHolder. unbind later sets all of those fields
 * back to null. The constructor must run before any holder field is read. unbind works only once:
 * a second call finds target already null and throws.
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

public class BindCompanyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private BindCompanyAdapter.ViewHolder target;

  @UiThread
  public BindCompanyAdapter$ViewHolder_ViewBinding(BindCompanyAdapter.ViewHolder holder,
      View source) {
    this.target = holder;
    // findRequiredViewAsType throws rather than returning null when the id is missing or the view
    // has another type. The quoted field name appears in that error message.
    holder.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    holder.mTvPhone = Utils.findRequiredViewAsType(source, R.id.mTvPhone, "field 'mTvPhone'", TextView.class);
    holder.mCB = Utils.findRequiredViewAsType(source, R.id.mCB, "field 'mCB'", CheckBox.class);
    holder.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.mTvCardNo, "field 'mTvCardNo'", TextView.class);
    holder.mTvCompany = Utils.findRequiredViewAsType(source, R.id.mTvCompany, "field 'mTvCompany'", TextView.class);
    holder.mTvFleet = Utils.findRequiredViewAsType(source, R.id.mTvFleet, "field 'mTvFleet'", TextView.class);
    holder.mTvStatus = Utils.findRequiredViewAsType(source, R.id.mTvStatus, "field 'mTvStatus'", TextView.class);
    holder.mContentViewC = Utils.findRequiredViewAsType(source, R.id.mContentViewC, "field 'mContentViewC'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindCompanyAdapter.ViewHolder holder = this.target;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so this binding no longer holds the holder even while the fields
    // are being reset.
    this.target = null;

    holder.mTvName = null;
    holder.mTvPhone = null;
    holder.mCB = null;
    holder.mTvCardNo = null;
    holder.mTvCompany = null;
    holder.mTvFleet = null;
    holder.mTvStatus = null;
    holder.mContentViewC = null;
  }
}
