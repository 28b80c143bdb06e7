package com.dorrodor.bpn.base;

import android.content.Intent;
import android.os.Bundle;

import com.dorrodor.bpn.ui.activity.LoginActivity;
import com.priderex.base.mvp.BasePresenter2;
import com.priderex.base.mvp.BaseView;
import com.priderex.base.utils.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * 带 Presenter 的 Activity 基类，Presenter 在页面初始化之前创建
 */
public abstract class BaseMvpActivity extends BaseActivity implements BaseView {

    protected BasePresenter2 presenter;
    private QMUITipDialog loadingDialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    protected abstract BasePresenter2 createPresenter();

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("加载中")
                    .create();
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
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
        hideLoading();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
