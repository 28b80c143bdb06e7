/*
 * Binds the registration screen's top bar, four input fields and code button into RegisterActivity
 * and sends clicks on the code button and the confirm button to its onViewClicked, which branches
 * on the view id. unbind may run once: it clears those fields and detaches both listeners.
 */
package com.dorrodor.bpn.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View mBtCodeView;

  /**
   * The confirm button has no field in the activity, so this reference is the only one unbind can
   * use to remove its listener.
   */
  private View mActionOKView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mETPhone = Utils.findRequiredViewAsType(source, R.id.mETPhone, "field 'mETPhone'", AutoCompleteTextView.class);
    target.mETCode = Utils.findRequiredViewAsType(source, R.id.mETCode, "field 'mETCode'", EditText.class);
    target.mETPW1 = Utils.findRequiredViewAsType(source, R.id.mETPW1, "field 'mETPW1'", AutoCompleteTextView.class);
    target.mETPW2 = Utils.findRequiredViewAsType(source, R.id.mETPW2, "field 'mETPW2'", AutoCompleteTextView.class);
    // One lookup serves both the mBtCode field and its click listener; a missing or mistyped view
    // throws with the quoted description.
    View view = Utils.findRequiredView(source, R.id.mBtCode, "field 'mBtCode' and method 'onViewClicked'");
    target.mBtCode = Utils.castView(view, R.id.mBtCode, "field 'mBtCode'", QMUIRoundButton.class);
    mBtCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This lookup names only the method, since the activity keeps no field for mActionOK.
    view = Utils.findRequiredView(source, R.id.mActionOK, "method 'onViewClicked'");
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
    RegisterActivity target = this.target;
    // Because target is nulled just below, a repeated unbind stops here instead of reaching the
    // listener fields it already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mETPhone = null;
    target.mETCode = null;
    target.mETPW1 = null;
    target.mETPW2 = null;
    target.mBtCode = null;

    mBtCodeView.setOnClickListener(null);
    mBtCodeView = null;
    mActionOKView.setOnClickListener(null);
    mActionOKView = null;
  }
}
