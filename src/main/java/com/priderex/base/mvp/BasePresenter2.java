package com.priderex.base.mvp;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 描述：MVP 的 Presenter 基类。
 * The Activity / Fragment creates the presenter, calls attachView(this) and calls detachView()
 * when it is destroyed; requests started in between are disposed on detach.
 */
public abstract class BasePresenter2<M extends Destroyable, V extends BaseView> implements Destroyable {

    private V mView;
    private M mModel;
    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Called lazily by getModel(), so a subclass's own fields are set before its model is built.
     */
    protected abstract M createModel();

    public void attachView(V view) {
        mView = view;
        if (mDisposables.isDisposed()) {
            mDisposables = new CompositeDisposable();
        }
    }

    public void detachView() {
        mView = null;
        mDisposables.dispose();
        if (mModel != null) {
            mModel.onDestroy();
            mModel = null;
        }
    }

    public V getView() {
        return mView;
    }

    public M getModel() {
        if (mModel == null) {
            mModel = createModel();
        }
        return mModel;
    }

    /**
     * 请求的生命周期：传给 RxSchedulers.applySchedulers，detachView 时取消请求
     */
    public CompositeDisposable getLifecycleProvider() {
        return mDisposables;
    }

    @Override
    public void onDestroy() {
        detachView();
    }
}
