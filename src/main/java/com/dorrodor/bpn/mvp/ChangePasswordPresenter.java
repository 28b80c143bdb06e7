/*
 * Sends a password change request and reports the outcome to a view. changePassword packs the old
 * and new passwords into a JSON body and hands it to the model, which forwards it to the HTTP
 * service. It then applies the scheduler transformer built from the presenter's lifecycle provider
 * and delivers either the returned entity or an error message to the view.
 */
package com.dorrodor.bpn.mvp;

import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.entity.ChangePWEntity;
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

public class ChangePasswordPresenter extends BasePresenter2<ChangePasswordPresenter.ChangePasswordApi, ChangePasswordPresenter.ChangePasswordView> {

    @Override
    protected ChangePasswordApi createModel() {
        return provideModel();
    }

    /**
     * Kept separate from createModel so a subclass can swap in another ChangePasswordApi
     * implementation.
     */
    protected ChangePasswordApi provideModel() {
        return new ChangePasswordModelImpl();
    }

    // -------------------------------- M ----------------------------------------------

    public interface ChangePasswordApi extends Destroyable {
        Observable<BaseHttpResult<ChangePWEntity>> changePassword(RequestBody body);
    }

    // -------------------------------- IML ----------------------------------------------

    public class ChangePasswordModelImpl extends BaseModel implements ChangePasswordApi {
        @Override
        public Observable<BaseHttpResult<ChangePWEntity>> changePassword(RequestBody body) {
            // Only forwards the body to the service's update-password call, with no mapping or
            // error handling here.
            return RetrofitUtils.getHttpService().updatePassword(body);
        }
    }

    // -------------------------------- V ----------------------------------------------

    public interface ChangePasswordView extends BaseView {
        void showChangePassword(ChangePWEntity bean);
    }

    // -------------------------------- P ----------------------------------------------

    public void changePassword(String oldPass, String newPass) {
        // Keys password and passwordNew name the fields in the JSON body; neither value is checked
        // for null or empty before sending.
        Map<String, Object> map = new HashMap<>();
        map.put("password", oldPass);
        map.put("passwordNew", newPass);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(map));
        getModel().changePassword(body)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<ChangePWEntity>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<ChangePWEntity> result) {
                        // Only the wrapper is null-checked, so a null data field is passed to the
                        // view as is.
                        if (result != null) {
                            ChangePasswordPresenter.this.getView().showChangePassword(result.data);
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        // The netError flag is ignored, so network and server failures are shown
                        // the same way.
                        ChangePasswordPresenter.this.getView().showError(message);
                    }
                });
    }
}
