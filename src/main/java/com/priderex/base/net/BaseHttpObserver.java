/*
 * An RxJava observer base for BaseHttpResult responses. It shows a loading view on subscribe and
 * hides it on every result, error or completion. Each result is routed by its code: success goes
 * to onSuccess. Re-login codes send the view to login and then call onFailure. Any other code
 * calls onFailure and then onFailureCode. Thrown errors become onFailure, with isNetWorkError true
 * only for four connectivity exception types.
 */
package com.priderex.base.net;

import android.accounts.NetworkErrorException;

import com.priderex.base.mvp.BaseView;
import com.priderex.base.net.exception.ServerException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * 描 述：HTTP请求--订阅者
 *
 */
public abstract class BaseHttpObserver<T> implements Observer<BaseHttpResult<T>> {
    private BaseView mView;
    private boolean isShowDialog = true;

    public BaseHttpObserver(BaseView view) {
        this.mView = view;
    }

    public BaseHttpObserver(BaseView view, boolean isShowDialog) {
        this.mView = view;
        this.isShowDialog = isShowDialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
        showLoadingDialog();
    }

    @Override
    public void onNext(BaseHttpResult<T> t) {
        // Hidden before dispatch, so callbacks never run while the loading view is still shown.
        hideLoadingDialog();
        //操作成功
        if (t.isSuccessFul()) {
            onSuccess(t);
        }
        //登陆超时
        else if (t.reLogin()) {
            // Re-login codes reach onFailure only, never onFailureCode. A null view skips the
            // navigation but still reports the failure.
            if (mView != null) {
                mView.reLoginActivity();
            }
            onFailure(t.msg, false);
        }
        //操作失败
        else {
            onFailure(t.msg, false);
            // Called after the generic failure, so subclasses can add handling for particular
            // codes on top of it.
            onFailureCode(t.code, t.msg, false);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        hideLoadingDialog();
        // Connect, timeout, network-error and unknown-host exceptions set isNetWorkError to true;
        // everything else sets it false.
        if (e instanceof ConnectException || e instanceof TimeoutException
                || e instanceof NetworkErrorException || e instanceof UnknownHostException) {
            onFailure(ServerException.handleException(e).getMessage(), true);
        } else {
            onFailure(ServerException.handleException(e).getMessage(), false);
        }
    }

    @Override
    public void onComplete() {
        hideLoadingDialog();
    }

    /**
     * 显示Dialog
     */
    private void showLoadingDialog() {
        if (isShowDialog && mView != null) {
            mView.showLoading();
        }
    }

    /**
     * 隐藏Dialog
     */
    private void hideLoadingDialog() {
        // Not gated by isShowDialog, so hideLoading can be called even when showLoading never was.
        if (mView != null) {
            mView.hideLoading();
        }
    }

    /**
     * 操作成功
     */
    public abstract void onSuccess(BaseHttpResult<T> t);

    /**
     * 操作失败
     */
    public abstract void onFailure(String message, boolean isNetWorkError);

    /**
     * 操作失败，可用于处理自定义的失败
     */
    protected void onFailureCode(String code, String msg, boolean isNetWorkError) {

    }
}
