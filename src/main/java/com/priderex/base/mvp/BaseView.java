package com.priderex.base.mvp;

/**
 * 描述：MVP 的 View 基类，由 Activity / Fragment 实现
 */
public interface BaseView {

    void showLoading();

    /**
     * 可能被连续调用多次
     */
    void hideLoading();

    /**
     * 登录失效，需要重新登录
     */
    void reLoginActivity();

    void showError(String msg);
}
