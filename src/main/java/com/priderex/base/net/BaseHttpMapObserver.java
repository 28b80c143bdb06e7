/*
 * An RxJava observer base for map-style responses. It shows a loading view on subscribe and hides
 * it on every result, error or completion. Each emitted BaseHttpMapResult is routed to onSuccess
 * when its code signals success. Otherwise it goes to onFailure followed by onFailureCode. Thrown
 * errors become an onFailure message, with the flag set to true only for connectivity exceptions.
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
 * 描 述：HTTP请求--订阅者Map类型
 *
 */
public abstract class BaseHttpMapObserver<T> implements Observer {
    /**
     * May be null; every view call below checks for this first.
     */
    private BaseView mView;
    /**
     * Only controls showing the loading view. Hiding always happens whenever a view exists.
     */
    private boolean isShowDialog = true;

    public BaseHttpMapObserver(BaseView view) {
        this.mView = view;
    }

    public BaseHttpMapObserver(BaseView view, boolean isShowDialog) {
        this.mView = view;
        this.isShowDialog = isShowDialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
        showLoadingDialog();
    }

    /**
     * 处理返回的结果
     */
    public void handleResult(BaseHttpMapResult<T> t) {
        // Hidden before dispatch, so the loading view is already gone when subclass callbacks run.
        hideLoadingDialog();
        //操作成功
        if (t.isSuccessFul()) {
            onSuccess(t);
        }
        //登陆超时
        else if (t.reLogin()) {
            if (mView != null) {
                mView.reLoginActivity();
            }
            onFailure(t.message, false);
        }
        //操作失败
        else {
            onFailure(t.message, false);
            // Runs after onFailure. By default it does nothing; subclasses override it to react to
            // specific codes.
            onFailureCode(t.code, t.message, false);
        }
    }

    /**
     * 操作成功
     */
    public abstract void onSuccess(BaseHttpMapResult<T> t);

    /**
     * 操作失败
     */
    public abstract void onFailure(String message, boolean showError);

    /**
     * 操作失败，可用于处理自定义的失败
     */
    protected void onFailureCode(String code, String msg, boolean showError) {

    }

    @Override
    public void onNext(Object o) {
        // The observer is raw, so every emitted item must be a BaseHttpMapResult or this cast
        // fails.
        BaseHttpMapResult httpResult = (BaseHttpMapResult) o;
        handleResult(httpResult);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        hideLoadingDialog();
        // These four exception types count as connectivity failures and pass true. Every other
        // error passes false. In both cases the message text comes from
        // ServerException.handleException.
        if (e instanceof ConnectException || e instanceof TimeoutException
                || e instanceof NetworkErrorException || e instanceof UnknownHostException) {
            onFailure(ServerException.handleException(e).getMessage(), true);
        } else {
            onFailure(ServerException.handleException(e).getMessage(), false);
        }
    }

    @Override
    public void onComplete() {
        // Hides the loading view again even when onNext already hid it; the hide is guarded only
        // by the null check.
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
        if (mView != null) {
            mView.hideLoading();
        }
    }
}
