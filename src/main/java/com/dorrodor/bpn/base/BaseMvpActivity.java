/*
 * Creates and attaches the presenter before BaseActivity.onCreate runs, so it already exists when
 * the init hooks run. BaseView loading calls drive a dialog owned by this activity, errors become
 * toasts, and reLoginActivity opens LoginActivity.
 */
package com.dorrodor.bpn.base;

import android.content.Intent;
import android.os.Bundle;

import com.dorrodor.bpn.ui.activity.LoginActivity;
import com.priderex.base.mvp.BasePresenter2;
import com.priderex.base.mvp.BaseView;
import com.priderex.base.utils.ToastUtils;
import com.priderex.base.base.LoadingDialog;

/**
 * 带 Presenter 的 Activity 基类，Presenter 在页面初始化之前创建
 */
public abstract class BaseMvpActivity extends BaseActivity implements BaseView {

    protected BasePresenter2 presenter;
    private final LoadingDialog loadingDialog = new LoadingDialog(this);

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: super.onCreate calls initViews through initData, and creating the
        // presenter after it would leave the field null inside those hooks.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    protected abstract BasePresenter2 createPresenter();

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void reLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the presenter is detached, so a dialog shown for an
        // unfinished request is not left on a destroyed window.
        hideLoading();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
