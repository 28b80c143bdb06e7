/*
 * Builds a transformer that subscribes upstream on the io scheduler and delivers on the Android
 * main thread. Each subscription is added to the given CompositeDisposable, so disposing that
 * composite cancels the request.
 */
package com.priderex.base.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述：线程切换
 */
public class RxSchedulers {

    /**
     * 在 io 线程请求，在主线程回调；lifecycle 被 dispose（View 解绑）时取消请求
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(final CompositeDisposable lifecycle) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                // A presenter's detachView disposes this composite; if it is
                                // already disposed, RxJava disposes the added subscription at
                                // once.
                                lifecycle.add(disposable);
                            }
                        });
            }
        };
    }
}
