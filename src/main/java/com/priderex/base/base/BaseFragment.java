/*
 * Base fragment for the MVP screens. onCreateView inflates the layout, binds views, attaches the
 * subclass's presenter, optionally registers on EventBus, and then runs the init hooks.
 * onDestroyView undoes those steps in reverse order. It implements BaseView with a loading dialog,
 * error toasts and a jump to the login screen.
 */
package com.priderex.base.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrodor.bpn.ui.activity.LoginActivity;
import com.priderex.base.mvp.BasePresenter2;
import com.priderex.base.mvp.BaseView;
import com.priderex.base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 描述：带 Presenter 的 Fragment 基类。
 * onCreateView 依次：加载布局 → 绑定控件 → 创建 Presenter → initView → initListener → initData
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    protected BasePresenter2 presenter;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Created before the init hooks so showLoading can be called from initData.
        loadingDialog = new LoadingDialog(getContext());
        presenter = createPresenter();
        // createPresenter may return null for screens without a presenter, and every later
        // presenter call is guarded.
        if (presenter != null) {
            presenter.attachView(this);
        }
        if (useEventBus()) {
            // Registered before the init hooks run, so events posted during initialization already
            // reach this fragment.
            EventBus.getDefault().register(this);
        }
        // The hooks run after binding and presenter attachment, so each of them can use bound
        // views and the presenter.
        initView();
        initListener();
        initData(savedInstanceState);
        return rootView;
    }

    protected abstract BasePresenter2 createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Subclasses return true to be registered and unregistered automatically around the view's
     * lifetime.
     */
    protected boolean useEventBus() {
        return false;
    }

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
        // Starts the login screen without finishing the current one.
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onDestroyView() {
        // Dismissing the dialog first avoids a dialog left showing after the view is gone.
        hideLoading();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.detachView();
        }
        // Views are unbound last, after the presenter is detached, so nothing still attached can
        // reach them once they are cleared.
        unbinder.unbind();
        super.onDestroyView();
    }
}
