/*
 * Base activity that fixes the setup order in onCreate, wires an optional presenter and EventBus
 * registration, and routes the BaseView calls to a shared loading dialog, toasts and the login
 * screen. onDestroy undoes the setup.
 */
package com.priderex.base.base.swipeback.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorrodor.bpn.ui.activity.LoginActivity;
import com.priderex.base.mvp.BasePresenter2;
import com.priderex.base.mvp.BaseView;
import com.priderex.base.utils.ToastUtils;
import com.priderex.base.base.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 描述：带 Presenter 的 Activity 基类。
 * onCreate 依次：setContentView → 绑定控件 → 创建 Presenter → getIntent → initTitleBar → initView → initListener → initData
 */
public abstract class SwipeBackBaseMvpActivity<P extends BasePresenter2> extends AppCompatActivity implements BaseView {

    protected Context mContext;
    protected P mPresenter;
    private Unbinder mUnbinder;
    /**
     * Built in a field initializer, before onCreate; this works because LoadingDialog does not
     * touch the context until show().
     */
    private final LoadingDialog mLoadingDialog = new LoadingDialog(this);

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        mUnbinder = ButterKnife.bind(this);
        mContext = this;
        mPresenter = createPresenter();
        // createPresenter may return null for screens without a presenter; onDestroy repeats the
        // same null check before detachView.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // useEventBus is asked again in onDestroy, so it must return the same value both times for
        // register and unregister to pair up.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        // The presenter is already attached here, so initView and initData can use mPresenter.
        getIntent(getIntent());
        initTitleBar();
        initView();
        initListener();
        initData(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected abstract void getIntent(Intent intent);

    protected abstract void initTitleBar();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData(Bundle savedInstanceState);

    protected boolean useEventBus() {
        return false;
    }

    /**
     * 是否允许右滑返回
     */
    public boolean enableSwipeBack() {
        return true;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void reLoginActivity() {
        startActivity(LoginActivity.class);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a loading dialog still on screen before the window goes away.
        hideLoading();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // detachView disposes requests still running, so their results do not reach this destroyed
        // view.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mUnbinder.unbind();
        super.onDestroy();
    }
}
