/*
 * Finds the label and checkbox of a CheckObdItemAdapter row by id and stores them in the holder.
 * unbind nulls both fields and throws if it is called a second time.
 */
package com.dorrodor.bpn.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;

public class CheckObdItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckObdItemAdapter.ViewHolder target;

  @UiThread
  public CheckObdItemAdapter$ViewHolder_ViewBinding(CheckObdItemAdapter.ViewHolder holder,
      View source) {
    this.target = holder;
    holder.mLabel = Utils.findRequiredViewAsType(source, R.id.mLabel, "field 'mLabel'", TextView.class);
    // The view must be an AppCompatCheckBox, or the type check throws.
    holder.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckObdItemAdapter.ViewHolder holder = this.target;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Marks the bindings as cleared before the fields are reset.
    this.target = null;

    holder.mLabel = null;
    holder.checkBox = null;
  }
}
