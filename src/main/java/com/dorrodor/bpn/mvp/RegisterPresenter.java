/*
 * Handles phone registration: checking a mobile number, requesting a verification code for it, and
 * submitting the number, code and password to the register call, with each reply passed to a view.
 * Each presenter method builds its request and calls the model method of the same name, which
 * forwards to the HTTP service. It then applies the scheduler transformer built from the lifecycle
 * provider and routes the result data or an error message to the matching view callback. The code
 * request and registration send JSON bodies, while the phone check sends a parameter map, and no
 * order between the three calls is enforced here.
 */
package com.dorrodor.bpn.mvp;

import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.entity.UserEntity;
import com.priderex.base.mvp.BaseModel;
import com.priderex.base.mvp.BasePresenter2;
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

public class RegisterPresenter extends BasePresenter2<RegisterPresenter.Model, RegisterPresenter.View> {

    @Override
    protected Model createModel() {
        // Built directly, so the model cannot be replaced by overriding a factory method.
        return new RegisterModel();
    }

    // -------------------------------- V ----------------------------------------------

    public interface View extends BaseView {
        /** 提交密码 */
        void getRegisterPost(UserEntity object);

        /** 获取验证码 */
        void getRegisterCodeAuth(Object object);

        /** 检测电话号码 */
        void getRegisterCheckPhone(Object object);
    }

    // -------------------------------- M ----------------------------------------------

    public interface Model extends Destroyable {
        /** 提交密码 */
        Observable<BaseHttpResult<UserEntity>> getRegisterPost(RequestBody body);

        /** 获取验证码 */
        Observable<BaseHttpResult<Object>> getRegisterCodeAuth(RequestBody body);

        /** 检测电话号码 */
        Observable<BaseHttpResult<Object>> getRegisterCheckPhone(Map<String, Object> params);
    }

    // -------------------------------- Model ----------------------------------------------

    public class RegisterModel extends BaseModel implements Model {

        /** 提交密码 */
        @Override
        public Observable<BaseHttpResult<UserEntity>> getRegisterPost(RequestBody body) {
            // Forwards the registration body unchanged to the service's register call.
            return RetrofitUtils.getHttpService().register(body);
        }

        /** 获取验证码 */
        @Override
        public Observable<BaseHttpResult<Object>> getRegisterCodeAuth(RequestBody body) {
            return RetrofitUtils.getHttpService().getRegisterAuthCode(body);
        }

        /** 检测电话号码 */
        @Override
        public Observable<BaseHttpResult<Object>> getRegisterCheckPhone(Map<String, Object> params) {
            // Unlike the other two calls, this one passes a map rather than a JSON body.
            return RetrofitUtils.getHttpService().checkMobile(params);
        }
    }

    // -------------------------------- P ----------------------------------------------

    /** 提交密码 */
    public void getRegisterPost(String phone, String authCode, String pass) {
        // Keys mobile, authCode and password form the JSON body; none are validated here, so empty
        // or null input still reaches the server.
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("authCode", authCode);
        map.put("password", pass);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(map));
        getModel().getRegisterPost(body)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<UserEntity>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<UserEntity> result) {
                        // On success the view gets a UserEntity, which may be null if the response
                        // has no data.
                        if (result != null)
                            RegisterPresenter.this.getView().getRegisterPost(result.data);
                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        RegisterPresenter.this.getView().showError(message);
                    }
                });
    }
    /** 获取验证码 */
    public void getRegisterCodeAuth(String phone) {
        Map<String, Object> map = new HashMap<>();
        // Only the phone number is sent to request the code.
        map.put("mobile", phone);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(map));
        getModel().getRegisterCodeAuth(body)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<Object>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> result) {
                        // The payload is an untyped Object and is passed to the view as is.
                        if (result != null)
                            RegisterPresenter.this.getView().getRegisterCodeAuth(result.data);
                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        RegisterPresenter.this.getView().showError(message);
                    }
                });
    }
    /** 检测电话号码 */
    public void getRegisterCheckPhone(String username) {
        Map<String, Object> map = new HashMap<>();
        // Because of the null guard, a null username sends an empty map; for example,
        // getRegisterCheckPhone(null) sends the request with no mobile parameter at all.
        if (username != null) map.put("mobile", username);
        getModel().getRegisterCheckPhone(map)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<Object>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> result) {
                        if (result != null)
                            RegisterPresenter.this.getView().getRegisterCheckPhone(result.data);
                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        // Failures from all three calls share showError, and netError is ignored.
                        RegisterPresenter.this.getView().showError(message);
                    }
                });
    }
}
