/*
 * Connects ChangePWActivity's annotated fields to the views in its layout and sends confirm-button
 * clicks to onViewClicked; unbind undoes all of it.
 */
package com.dorrodor.bpn.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ChangePWActivity_ViewBinding implements Unbinder {
  private ChangePWActivity target;

  private View mActionOKView;

  @UiThread
  public ChangePWActivity_ViewBinding(ChangePWActivity target) {
    // With only the activity given, lookups start from the window's decor view, so the content
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePWActivity_ViewBinding(final ChangePWActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mETOldPW = Utils.findRequiredViewAsType(source, R.id.mETOldPW, "field 'mETOldPW'", EditText.class);
    target.mETPW1 = Utils.findRequiredViewAsType(source, R.id.mETPW1, "field 'mETPW1'", EditText.class);
    target.mETPW2 = Utils.findRequiredViewAsType(source, R.id.mETPW2, "field 'mETPW2'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.mActionOK, "method 'onViewClicked'");
    // The confirm button has no field on the activity, so it is kept here for unbind to detach its
    // listener.
    mActionOKView = view;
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
    ChangePWActivity target = this.target;
    // A second unbind throws instead of clearing again, because target is set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mETOldPW = null;
    target.mETPW1 = null;
    target.mETPW2 = null;

    mActionOKView.setOnClickListener(null);
    mActionOKView = null;
  }
}
