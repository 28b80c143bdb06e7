/*
 * Adds a presenter to the lazy fragment. The presenter is created and attached in onCreate, which
 * runs before onCreateView's init hooks, so initData and lazyLoad can use it. It is detached in
 * onDestroy. The BaseView callbacks map to the inherited loading dialog, a toast, and a
 * LoginActivity launch.
 */
package com.dorrodor.bpn.base;

import android.content.Intent;
import android.os.Bundle;

import com.dorrodor.bpn.ui.activity.LoginActivity;
import com.priderex.base.mvp.BasePresenter2;
import com.priderex.base.mvp.BaseView;
import com.priderex.base.utils.ToastUtils;

/**
 * 带 Presenter 的懒加载 Fragment 基类
 */
public abstract class BaseLazyMVPFragment<P extends BasePresenter2> extends BaseFragment implements BaseView {

    protected P presenter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // createPresenter may return null for a screen without a presenter; each later use checks
        // for null.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    protected abstract P createPresenter();

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void reLoginActivity() {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before super.onDestroy unregisters from EventBus.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
