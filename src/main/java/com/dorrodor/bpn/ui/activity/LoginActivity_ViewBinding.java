/*
 * Wires LoginActivity's five view fields and its three clickable actions to views found under a
 * given root, and undoes that in unbind. The one-argument constructor uses the window's decor view
 * as the root. Each click goes through a DebouncingOnClickListener into target.onViewClicked,
 * which switches on the view id. The three clickable views are kept in fields so unbind can detach
 * their listeners.
 */
package com.dorrodor.bpn.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View forgetView;
  private View loginView;
  private View protocolView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The root is the whole window, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when a view is absent or of another type; the quoted string
    // names the field in that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mETPhone = Utils.findRequiredViewAsType(source, R.id.mETPhone, "field 'mETPhone'", AutoCompleteTextView.class);
    target.mETPassWord = Utils.findRequiredViewAsType(source, R.id.mETPassWord, "field 'mETPassWord'", EditText.class);
    target.mCBPW = Utils.findRequiredViewAsType(source, R.id.mCBPW, "field 'mCBPW'", AppCompatCheckBox.class);
    target.mCBShowPw = Utils.findRequiredViewAsType(source, R.id.mCBShowPw, "field 'mCBShowPw'", AppCompatCheckBox.class);
    // The local "view" is reused for each clickable, so each one is saved in its own field before
    // being overwritten.
    view = Utils.findRequiredView(source, R.id.mActionForget, "method 'onViewClicked'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionLogin, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mActionProtocol, "method 'onViewClicked'");
    protocolView = view;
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
    LoginActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulled fields are what the null check in LoginActivity.remeberPhone guards against.
    target.mTopBar = null;
    target.mETPhone = null;
    target.mETPassWord = null;
    target.mCBPW = null;
    target.mCBShowPw = null;

    forgetView.setOnClickListener(null);
    forgetView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
  }
}
