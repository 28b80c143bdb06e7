/*
 * Logs a user in. login packs mobile and password into a map, JsonUtils.toJson turns it into a
 * UTF-8 JSON body, and the model posts it through the HTTP service's login call. The response is
 * composed with the RxSchedulers transformer built from the lifecycle provider, and a
 * BaseHttpObserver passes the UserEntity to LoginView or the message to showError.
 */
package com.dorrodor.bpn.mvp;

import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.entity.UserEntity;
import com.priderex.base.mvp.BaseModel;
import com.priderex.base.mvp.BasePresenter;
import com.priderex.base.mvp.BaseView;
import com.priderex.base.mvp.Destroyable;
import com.priderex.base.net.BaseHttpObserver;
import com.priderex.base.net.BaseHttpResult;
import com.priderex.base.rx.RxSchedulers;
import com.priderex.base.utils.JsonUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * LoginPresenter
 */
public class LoginPresenter extends BasePresenter {

    @Override
    protected Destroyable createModel() {
        return newModel();
    }

    protected LoginModel newModel() {
        return new LoginModelImpl();
    }

    /**
     * Both keys are always put, so a null argument still reaches JsonUtils as a null value. A null
     * response wrapper is ignored without notifying the view.
     */
    public void login(String mobile, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(params));
        ((LoginModel) getModel()).postLogin(body).compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<UserEntity>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<UserEntity> result) {
                        if (result != null) {
                             ((LoginView) LoginPresenter.this.getView()).showUser(result.data);
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetWorkError) {
                        ((LoginView) LoginPresenter.this.getView()).showError(msg);
                    }
                });
    }

    public class LoginModelImpl extends BaseModel implements LoginModel {
        @Override
        public Observable<BaseHttpResult<UserEntity>> postLogin(RequestBody body) {
            return RetrofitUtils.getHttpService().login(body);
        }

    }

    public interface LoginModel extends Destroyable{

        Observable<BaseHttpResult<UserEntity>> postLogin(RequestBody body);

    }

    /**
     * Each callback casts getView() to this type, so the hosting screen must implement it.
     */
    public interface LoginView extends BaseView {

        void showUser(UserEntity entity);
    }
}
