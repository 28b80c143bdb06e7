/*
 * Teardown hook; BasePresenter2.detachView calls it on the model before dropping it.
 */
package com.priderex.base.mvp;

/**
 * 描述：可销毁的对象（Model / Presenter）
 */
public interface Destroyable {

    void onDestroy();
}
