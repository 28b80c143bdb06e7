/*
 * Sends logout, avatar upload and profile update requests through ProfileModel and answers them on
 * a view that must implement ProfileView. Logout takes no parameters, the avatar goes as a
 * multipart image part, and the profile fields go as a JSON body. ProfileModelImpl forwards these
 * to the service's logout, uploadImage and updateUser calls. Successful replies pass their data
 * field to the view, and failures pass only the error text.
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

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProfilePresenter extends BasePresenter2 {
    @Override
    protected Destroyable createModel() {
        return newModel();
    }

    /**
     * Protected so a subclass can supply another ProfileModel. Each request casts getModel() to
     * this interface.
     */
    protected ProfileModel newModel(){
        return new ProfileModelImpl();
    }

    /**
     * 退出登录
     */
    public void logout(){
        ((ProfileModel) getModel()).requestLogout()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<Object>(getView()){

                    // logout and uploadAvatar build their observer with the single-argument
                    // constructor, while updateProfile passes true as a second argument. The
                    // logout reply's data is untyped and goes to showResult as a plain Object.
                    @Override
                    public void onSuccess(BaseHttpResult<Object> baseHttpResult) {
                        if(baseHttpResult != null){
                            ((ProfileView) ProfilePresenter.this.getView()).showResult(baseHttpResult.data);
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean isNetWorkError) {
                        ((ProfileView) ProfilePresenter.this.getView()).showError(error);
                    }
                });
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(File avatarFile){

        // The part is sent under form field "file", named with the current time in milliseconds
        // (for example 1234567890123.jpg), and always labelled image/jpeg whatever the file holds.
        // bodyParams is passed as null, so the image part is the only content supplied.
        // 构造上传图片
        MultipartBody.Part  body = MultipartBody.Part.createFormData("file",
                Calendar.getInstance().getTimeInMillis()+".jpg", RequestBody.create(MediaType.parse("image/jpeg"), avatarFile));

        ((ProfileModel) getModel()).requestAvatarUpload(null, body)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<String>(getView()){

                    @Override
                    public void onSuccess(BaseHttpResult<String> baseHttpResult) {
                        // data, a String, goes to showAvatarUrl unchanged. Nothing here stores it,
                        // so keeping it for a later updateProfile call is up to the view.
                        if(baseHttpResult != null){
                            ((ProfileView) ProfilePresenter.this.getView()).showAvatarUrl(baseHttpResult.data);
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean isNetWorkError) {
                        ((ProfileView) ProfilePresenter.this.getView()).showError(error);
                    }
                });
    }

    /**
     * 更新用户信息
     */
    public void updateProfile(String imagePath, String gender){

        // The body holds imagePath and sex, with the gender argument sent under the key sex. Both
        // keys are put even when their values are null.
        Map<String, Object> profile = new HashMap<>();
        profile.put("imagePath", imagePath);
        profile.put("sex", gender);
        String profileJson = JsonUtils.toJson(profile);

        MediaType mediaType=MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody=RequestBody.create(mediaType, profileJson);

        ((ProfileModel) getModel()).requestProfileUpdate(requestBody)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<UserEntity>(getView(), true){

                    @Override
                    public void onSuccess(BaseHttpResult<UserEntity> baseHttpResult) {
                        if(baseHttpResult != null){
                            // The UserEntity in data reaches showProfile whole, null included.
                            UserEntity user = baseHttpResult.data;
                            ((ProfileView) ProfilePresenter.this.getView()).showProfile(user);
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean isNetWorkError) {
                        ((ProfileView) ProfilePresenter.this.getView()).showError(error);
                    }
                });
    }

    public interface ProfileModel extends Destroyable{
        Observable<BaseHttpResult<Object>> requestLogout();
        Observable<BaseHttpResult<String>> requestAvatarUpload(RequestBody bodyParams, MultipartBody.Part image);
        Observable<BaseHttpResult<UserEntity>> requestProfileUpdate(RequestBody bodyParams);
    }

    /**
     * A non-static inner class whose methods each return the service Observable unchanged.
     */
    public class ProfileModelImpl extends BaseModel implements ProfileModel{

        @Override
        public Observable<BaseHttpResult<Object>> requestLogout() {
            return RetrofitUtils.getHttpService().logout();
        }

        @Override
        public Observable<BaseHttpResult<String>> requestAvatarUpload(RequestBody bodyParams, MultipartBody.Part image) {
            return RetrofitUtils.getHttpService().uploadImage(bodyParams, image);
        }

        @Override
        public Observable<BaseHttpResult<UserEntity>> requestProfileUpdate(RequestBody bodyParams) {
            return RetrofitUtils.getHttpService().updateUser(bodyParams);
        }
    }

    /**
     * Each method matches one request, and failures from all three use showError from BaseView.
     */
    public interface ProfileView extends BaseView{

        void showResult(Object result);

        void showAvatarUrl(String avatarUrl);

        void showProfile(UserEntity user);
    }
}
