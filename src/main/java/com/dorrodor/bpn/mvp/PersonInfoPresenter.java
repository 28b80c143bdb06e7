/*
 * Loads person info. loadPersonInfo takes no parameters and gets the Observable from the model's
 * call to personalCenter. It composes that with the RxSchedulers transformer built from the
 * lifecycle provider, and a BaseHttpObserver hands the PersonInfoEntity to PersonInfoView or the
 * message to showError.
 */
package com.dorrodor.bpn.mvp;

import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.entity.PersonInfoEntity;
import com.priderex.base.mvp.BaseModel;
import com.priderex.base.mvp.BasePresenter;
import com.priderex.base.mvp.BaseView;
import com.priderex.base.mvp.Destroyable;
import com.priderex.base.net.BaseHttpObserver;
import com.priderex.base.net.BaseHttpResult;
import com.priderex.base.rx.RxSchedulers;

import io.reactivex.Observable;

/**
 * PersonInfoPresenter
 */
public class PersonInfoPresenter extends BasePresenter {

    @Override
    protected Destroyable createModel() {
        return newModel();
    }

    protected PersonInfoModel newModel() {
        return new PersonInfoModelImpl();
    }

    /**
     * A null wrapper is dropped without notifying the view, while a non-null one passes its data
     * through even when that data is null.
     */
    public void loadPersonInfo() {
        ((PersonInfoModel) getModel()).fetchPersonInfo().compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<PersonInfoEntity>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<PersonInfoEntity> result) {
                        if (result != null) {
                             ((PersonInfoView) PersonInfoPresenter.this.getView()).showPersonInfo(result.data);
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetWorkError) {
                        ((PersonInfoView) PersonInfoPresenter.this.getView()).showError(msg);
                    }
                });
    }

    /**
     * Adds nothing to the service call; overriding newModel is the way to replace it.
     */
    public class PersonInfoModelImpl extends BaseModel implements PersonInfoModel {
        @Override
        public Observable<BaseHttpResult<PersonInfoEntity>> fetchPersonInfo() {
            return RetrofitUtils.getHttpService().personalCenter();
        }

    }

    public interface PersonInfoModel extends Destroyable{
        Observable<BaseHttpResult<PersonInfoEntity>> fetchPersonInfo();
    }

    /**
     * Each callback casts getView() to this type.
     */
    public interface PersonInfoView extends BaseView {

        void showPersonInfo(PersonInfoEntity entity);
    }
}
