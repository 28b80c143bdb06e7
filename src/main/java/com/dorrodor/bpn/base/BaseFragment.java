/*
 * Merges three visibility signals into dispatchVisible: setUserVisibleHint from pagers,
 * onHiddenChanged from show/hide transactions, and onResume/onPause. dispatchVisible drops
 * repeated states. On the first visible transition it calls lazyLoad, then it notifies both
 * visibility hooks. The loading dialog is created in onAttach and shared by showLoadingDialog and
 * hideLoadingDialog.
 */
package com.dorrodor.bpn.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priderex.base.base.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类（懒加载）：onCreateView 中绑定控件后依次 initWidgets → initViews → initListeners → initData；
 * 页面第一次可见时调用 lazyLoad，可见性变化时回调 onVisibilityChanged / onVisibleChanged
 */
public abstract class BaseFragment extends Fragment {

    protected Context activityContext;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;
    /**
     * Set only after every init hook has run. It guards setUserVisibleHint, which can be called
     * before the view exists.
     */
    private boolean viewCreated;
    private boolean visible;
    /**
     * Never reset, so lazyLoad runs at most once per fragment instance, even when the view is
     * destroyed and rebuilt.
     */
    private boolean lazyLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityContext = context;
        loadingDialog = new LoadingDialog(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The isRegistered check prevents a second register when the view is recreated on the same
        // instance, since unregistering happens only in onDestroy.
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initWidgets();
        initViews(rootView);
        initListeners();
        initData(savedInstanceState);
        viewCreated = true;
        return rootView;
    }

    protected abstract int getLayoutId();

    protected void initWidgets() {
    }

    protected void initViews(View rootView) {
    }

    protected void initListeners() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void lazyLoad() {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onVisibleChanged(boolean visible) {
    }

    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes on a fragment that is not resumed are ignored here; onResume dispatches
        // visibility later if the hint is still true.
        if (viewCreated && isResumed()) {
            dispatchVisible(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible(!hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment can be resumed yet off-screen in a pager or hidden by a transaction; both
        // cases stay invisible.
        if (getUserVisibleHint() && !isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always reports invisible; dispatchVisible ignores the call when the fragment is
        // already invisible.
        dispatchVisible(false);
    }

    private void dispatchVisible(boolean visible) {
        // Example: onResume dispatches true, then setUserVisibleHint(true) dispatches true again;
        // the second call returns here, so the hooks fire once.
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        // lazyLoad runs before the visibility hooks on the first visible transition, so those
        // hooks see loading already started.
        if (visible && !lazyLoaded) {
            lazyLoaded = true;
            lazyLoad();
        }
        onVisibilityChanged(visible);
        onVisibleChanged(visible);
    }

    public void showLoadingDialog() {
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        loadingDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        // The dialog is dismissed here so it is not left showing after the view is gone.
        hideLoadingDialog();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
