/*
 * Fetches payment callback details for an order. loadPayCallback sends orderId as a parameter map
 * to the service's abcAppPay call and composes the Observable with the RxSchedulers transformer
 * built from the lifecycle provider. A BaseHttpObserver then gives the PayCallBackInfoEntity to
 * PayCallbackView, or the failure message to showError.
 */
package com.dorrodor.bpn.mvp;

import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.entity.PayCallBackInfoEntity;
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
 * PayCallbackPresenter
 */
public class PayCallbackPresenter extends BasePresenter {

    @Override
    protected Destroyable createModel() {
        return newModel();
    }

    protected PayCallbackModel newModel() {
        return new PayCallbackModelImpl();
    }

    /**
     * Every call is a fresh request with its own map. A null wrapper is skipped, and the
     * network-error flag on failure is not used.
     */
    public void loadPayCallback(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        ((PayCallbackModel) getModel()).fetchPayCallback(params).compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<PayCallBackInfoEntity>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<PayCallBackInfoEntity> result) {
                        if (result != null) {
                             ((PayCallbackView) PayCallbackPresenter.this.getView()).showPayCallback(result.data);
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetWorkError) {
                        ((PayCallbackView) PayCallbackPresenter.this.getView()).showError(msg);
                    }
                });
    }

    /**
     * Forwards the map unchanged to the service. As a non-static inner class it needs the
     * enclosing presenter, which newModel supplies.
     */
    public class PayCallbackModelImpl extends BaseModel implements PayCallbackModel {
        @Override
        public Observable<BaseHttpResult<PayCallBackInfoEntity>> fetchPayCallback(Map<String, Object> params) {
            return RetrofitUtils.getHttpService().abcAppPay(params);
        }
    }

    public interface PayCallbackModel extends Destroyable{
        Observable<BaseHttpResult<PayCallBackInfoEntity>> fetchPayCallback(Map<String, Object> params);

    }

    /**
     * getView() is cast to this type in each callback, so the screen must implement it.
     */
    public interface PayCallbackView extends BaseView {

        void showPayCallback(PayCallBackInfoEntity entity);
    }

}
