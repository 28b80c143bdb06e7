/*
 * Handles the two-step voucher flow. uploadImage sends one JPEG as a multipart part and returns
 * the stored image address through showImageUrl. submitVoucher sends the caller's voucher string
 * and bill ids as a JSON body and reports the reply through showVoucherResult. Both calls go
 * through the model interface, the lifecycle-bound scheduler transformer and BaseHttpObserver, and
 * failures go to showError. newModel is the hook for replacing the model.
 */
package com.dorrodor.bpn.mvp;

import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.entity.UploadPicPostEntity;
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
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Presenter for uploading payment vouchers. The callbacks cast getView() to VoucherView.
 */
public class VoucherPresenter extends BasePresenter2 {
    /**
     * The base class stores what this returns; the methods below cast getModel() back to
     * VoucherModel.
     */
    @Override
    protected Destroyable createModel() {
        return newModel();
    }

    protected VoucherModel newModel(){
        return new VoucherModelImpl();
    }

    /**
     * 上传凭证图片
     */
    public void uploadImage(File imageFile){

        // 构造上传图片
        MultipartBody.Part  body = MultipartBody.Part.createFormData("file",
                Calendar.getInstance().getTimeInMillis()+".jpg", RequestBody.create(MediaType.parse("image/jpeg"), imageFile));

        ((VoucherModel) getModel()).requestImageUpload(null, body)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<String>(getView(), true){

                    // The upload reply's data is a String, passed to the view as the image
                    // address.
                    @Override
                    public void onSuccess(BaseHttpResult<String> baseHttpResult) {
                        // A null result is skipped, so the view gets neither an address nor an
                        // error.
                        if(baseHttpResult != null){
                            ((VoucherView) VoucherPresenter.this.getView()).showImageUrl(baseHttpResult.data);
                        }
                    }

                    // Failures go to showError whether or not they are network errors.
                    @Override
                    public void onFailure(String error, boolean isNetWorkError) {
                        ((VoucherView) VoucherPresenter.this.getView()).showError(error);
                    }
                });
    }

    /**
     * 提交凭证：图片地址用逗号拼接，连同账单id
     */
    public void submitVoucher(String voucher, List<?> billIds){

        // The whole entity is converted to JSON by JsonUtils and sent as the request body.
        UploadPicPostEntity entity = new UploadPicPostEntity();
        entity.voucher = voucher;
        entity.billIds = billIds;

        // The declared UTF-8 charset governs how the server decodes the JSON text.
        MediaType mediaType=MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody=RequestBody.create(mediaType, JsonUtils.toJson(entity));

        ((VoucherModel) getModel()).requestVoucherSave(requestBody)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<Object>(getView(), true){

                    @Override
                    public void onSuccess(BaseHttpResult<Object> baseHttpResult) {
                        // The save reply's data is passed through untyped, as Object.
                        if(baseHttpResult != null){
                            ((VoucherView) VoucherPresenter.this.getView()).showVoucherResult(baseHttpResult.data);
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean isNetWorkError) {
                        ((VoucherView) VoucherPresenter.this.getView()).showError(error);
                    }
                });
    }

    /**
     * Model side of the flow; the presenter depends only on this interface.
     */
    public interface VoucherModel extends Destroyable{
        /**
         * uploadImage passes null for bodyParams, so only the image part is supplied.
         */
        Observable<BaseHttpResult<String>> requestImageUpload(RequestBody bodyParams, MultipartBody.Part image);
        Observable<BaseHttpResult<Object>> requestVoucherSave(RequestBody bodyParams);
    }

    /**
     * View contract; the presenter casts getView() to this type.
     */
    public interface VoucherView extends BaseView{
        void showImageUrl(String imgUrl);
        void showVoucherResult(Object data);
    }

    /**
     * An inner class that delegates each call to the matching ApiService method.
     */
    public class VoucherModelImpl extends BaseModel implements VoucherModel{

        @Override
        public Observable<BaseHttpResult<String>> requestImageUpload(RequestBody bodyParams, MultipartBody.Part image) {
            // Both arguments are forwarded unchanged to ApiService.uploadImage.
            return RetrofitUtils.getHttpService().uploadImage(bodyParams, image);
        }

        @Override
        public Observable<BaseHttpResult<Object>> requestVoucherSave(RequestBody bodyParams) {
            // Forwards the JSON body to ApiService.saveAppUpVoucher.
            return RetrofitUtils.getHttpService().saveAppUpVoucher(bodyParams);
        }
    }
}
