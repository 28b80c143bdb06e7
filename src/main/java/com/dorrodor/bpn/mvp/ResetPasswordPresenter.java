/*
 * Handles password reset in two steps: sendVerifyCode requests a code for a mobile number, then
 * resetPassword submits the mobile, the code and the new password. Both build a map and turn it
 * into a UTF-8 JSON body with JsonUtils.toJson. They post it through the model, compose the
 * Observable with the RxSchedulers transformer built from the lifecycle provider, and report
 * through ResetPasswordView. The presenter does not enforce the order; the screen decides when
 * each call is made.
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
 * ResetPasswordPresenter
 */
public class ResetPasswordPresenter extends BasePresenter {

    @Override
    protected Destroyable createModel() {
        return newModel();
    }

    protected ResetPasswordModel newModel() {
        return new ResetPasswordModelImpl();
    }

    /**
     * Posts the mobile to getRegisterAuthCode. The untyped data goes to showResult and any failure
     * to showError, ignoring the network flag.
     */
    public void sendVerifyCode(String mobile) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(params));
        ((ResetPasswordModel) getModel()).postVerifyCode(body).compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<Object>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> result) {
                        if (result != null) {
                             ((ResetPasswordView) ResetPasswordPresenter.this.getView()).showResult(result.data);
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetWorkError) {
                        ((ResetPasswordView) ResetPasswordPresenter.this.getView()).showError(msg);
                    }
                });
    }

    /**
     * The three values go under fixed keys, so the JSON has mobile, authCode and passwordNew even
     * if one is null. On success, the UserEntity returned by forgetPassword goes to showUser.
     */
    public void resetPassword(String mobile, String authCode, String passwordNew) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("authCode", authCode);
        params.put("passwordNew", passwordNew);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(params));
        ((ResetPasswordModel) getModel()).postResetPassword(body).compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<UserEntity>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<UserEntity> result) {
                        if (result != null) {
                            ((ResetPasswordView) ResetPasswordPresenter.this.getView()).showUser(result.data);
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetWorkError) {
                        ((ResetPasswordView) ResetPasswordPresenter.this.getView()).showError(msg);
                    }
                });
    }

    /**
     * Maps the two steps onto service calls with other names: postResetPassword to forgetPassword
     * and postVerifyCode to getRegisterAuthCode.
     */
    public class ResetPasswordModelImpl extends BaseModel implements ResetPasswordModel {
        @Override
        public Observable<BaseHttpResult<UserEntity>> postResetPassword(RequestBody body) {
            return RetrofitUtils.getHttpService().forgetPassword(body);
        }

        @Override
        public Observable<BaseHttpResult<Object>> postVerifyCode(RequestBody body) {
            return RetrofitUtils.getHttpService().getRegisterAuthCode(body);
        }
    }

    public interface ResetPasswordModel extends Destroyable{

        Observable<BaseHttpResult<UserEntity>> postResetPassword(RequestBody body);

        Observable<BaseHttpResult<Object>> postVerifyCode(RequestBody body);

    }

    /**
     * Has one callback per step: showResult for the code request and showUser for the reset.
     * Failures of either step arrive at showError, inherited from BaseView.
     */
    public interface ResetPasswordView extends BaseView {

        void showUser(UserEntity entity);

        void showResult(Object entity);
    }
}
