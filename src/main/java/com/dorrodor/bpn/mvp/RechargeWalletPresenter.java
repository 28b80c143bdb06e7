/*
 * Handles a wallet recharge: creating a recharge order on the server and requesting payment data
 * for an order id through Alipay or WeChat Pay, with each result handed back to a view. Each
 * presenter method builds its request and calls the matching model method, which forwards to the
 * HTTP service. It then applies the scheduler transformer built from the lifecycle provider and
 * routes the success data or an error message to the view callback of the same name. The three
 * requests are independent calls, and nothing here chains them or stores an order between them.
 */
package com.dorrodor.bpn.mvp;

import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.entity.RechargeOrder;
import com.dorrodor.bpn.entity.WeiXinPay;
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

public class RechargeWalletPresenter extends BasePresenter2<RechargeWalletPresenter.Model, RechargeWalletPresenter.View> {
    @Override
    protected Model createModel() {
        // The model is created directly here, with no overridable factory method.
        return new RechargeWalletModel();
    }

    // -------------------------------- M ----------------------------------------------

    public interface Model extends Destroyable {
        /**
         * Order creation takes a JSON body, while both payment calls take a parameter map.
         */
        Observable<BaseHttpResult<RechargeOrder>> getRechargeOrder(RequestBody body);
        Observable<BaseHttpResult<String>> rechargeOrderAlipay(Map<String, Object> params);
        Observable<BaseHttpResult<WeiXinPay>> rechargeOrderWxpay(Map<String, Object> params);
    }

    // -------------------------------- IML ----------------------------------------------

    public class RechargeWalletModel extends BaseModel implements Model {
        @Override
        public Observable<BaseHttpResult<RechargeOrder>> getRechargeOrder(RequestBody body) {
            return RetrofitUtils.getHttpService().insertOrder(body);
        }
        @Override
        public Observable<BaseHttpResult<String>> rechargeOrderAlipay(Map<String, Object> params) {
            // Returns the service's result as a plain string for the Alipay request.
            return RetrofitUtils.getHttpService().alipayPay(params);
        }
        @Override
        public Observable<BaseHttpResult<WeiXinPay>> rechargeOrderWxpay(Map<String, Object> params) {
            // Returns a WeiXinPay object for the WeChat Pay request.
            return RetrofitUtils.getHttpService().wxAppPay(params);
        }
    }
    // -------------------------------- P ----------------------------------------------

    /** 充值订单 */
    public void getRechargeOrder(RechargeOrder checkOrder) {
        // The whole RechargeOrder is serialized as the JSON body, so JsonUtils decides whether
        // each field, null or not, is included.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(checkOrder));
        getModel().getRechargeOrder(body)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<RechargeOrder>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<RechargeOrder> result) {
                        // A null result is dropped silently, and a null data field reaches the
                        // view unchanged.
                        if (result != null)
                            RechargeWalletPresenter.this.getView().getRechargeOrder(result.data);
                    }
                    @Override
                    public void onFailure(String message, boolean netError) {
                        RechargeWalletPresenter.this.getView().showError(message);
                    }
                });
    }
    /** 支付宝提交置支付订单 */
    public void rechargeOrderAlipay(String orderId) {
        Map<String, Object> map = new HashMap<>();
        // Only the order id is sent, and a null id is still put into the map.
        map.put("orderId", orderId);
        getModel().rechargeOrderAlipay(map)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<String>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<String> result) {
                        if (result != null)
                            RechargeWalletPresenter.this.getView().rechargeOrderAlipay(result.data);
                    }
                    @Override
                    public void onFailure(String message, boolean netError) {
                        RechargeWalletPresenter.this.getView().showError(message);
                    }
                });
    }
    /** 微信提交支付 */
    public void rechargeOrderWxpay(String orderId) {
        Map<String, Object> map = new HashMap<>();
        // Builds the same single-entry map as the Alipay call, but sends it to the WeChat Pay
        // endpoint instead.
        map.put("orderId", orderId);
        getModel().rechargeOrderWxpay(map)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<WeiXinPay>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<WeiXinPay> result) {
                        if (result != null)
                            RechargeWalletPresenter.this.getView().rechargeOrderWxpay(result.data);
                    }
                    @Override
                    public void onFailure(String message, boolean netError) {
                        // Errors from all three requests go to the same showError, and netError is
                        // ignored.
                        RechargeWalletPresenter.this.getView().showError(message);
                    }
                });
    }

    // -------------------------------- V ----------------------------------------------

    public interface View extends BaseView {
        /**
         * Callback names match the presenter methods, one for each request.
         */
        void getRechargeOrder(RechargeOrder object);
        void rechargeOrderAlipay(String object);
        void rechargeOrderWxpay(WeiXinPay object);
    }
}
