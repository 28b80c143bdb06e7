/*
 * Checks for a newer app version. checkVersion sends fixed parameters through the model to
 * getLatestVersion and composes the Observable with the RxSchedulers transformer built from the
 * lifecycle provider. A BaseHttpObserver then hands the NewVersionEntity to VersionView, or the
 * message to showError.
 */
package com.dorrodor.bpn.mvp;

import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.entity.NewVersionEntity;
import com.priderex.base.mvp.BaseModel;
import com.priderex.base.mvp.BasePresenter;
import com.priderex.base.mvp.BaseView;
import com.priderex.base.mvp.Destroyable;
import com.priderex.base.net.BaseHttpObserver;
import com.priderex.base.net.BaseHttpResult;
import com.priderex.base.rx.RxSchedulers;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;


/**
 * VersionPresenter
 */
public class VersionPresenter extends BasePresenter {

    @Override
     protected Destroyable createModel() {
         return newModel();
     }

    protected VersionModel newModel() {
        return new VersionModelImpl();
    }

    public void checkVersion() {
        // Both values are constants, so every call sends the same request.
        Map<String, Object> params = new HashMap<>();
        params.put("appType", "baiPaoDriverApp");
        params.put("platformType", "android");
        ((VersionModel) getModel()).fetchNewVersion(params).compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<NewVersionEntity>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<NewVersionEntity> result) {
                        // A null wrapper is ignored, and a non-null one passes its data through
                        // unchanged, so showNewVersion must handle null data.
                        if (result != null) {
                             ((VersionView) VersionPresenter.this.getView()).showNewVersion(result.data);
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetWorkError) {
                        ((VersionView) VersionPresenter.this.getView()).showError(msg);
                    }
                });
    }

    /**
     * This inner class forwards the map unchanged to getLatestVersion.
     */
    class VersionModelImpl extends BaseModel implements VersionModel {
        @Override
        public Observable<BaseHttpResult<NewVersionEntity>> fetchNewVersion(Map<String, Object> params) {
            return RetrofitUtils.getHttpService().getLatestVersion(params);
        }

    }

    public interface VersionModel extends Destroyable{
        Observable<BaseHttpResult<NewVersionEntity>> fetchNewVersion(Map<String, Object> params);
    }

    /**
     * getView() is cast to this type in each callback, so the screen must implement it.
     */
    public interface VersionView extends BaseView {

        void showNewVersion(NewVersionEntity entity);
    }

}
