package com.priderex.base.mvp;

/**
 * 描述：无类型参数的 Presenter，子类覆盖 createModel 并自行转换 getModel() / getView()
 */
public class BasePresenter extends BasePresenter2<Destroyable, BaseView> {

    @Override
    protected Destroyable createModel() {
        return null;
    }
}
