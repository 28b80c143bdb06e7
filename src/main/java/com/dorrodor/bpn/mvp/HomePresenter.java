/*
 * Backs the home screen with four independent requests: order info, payment creation, home page
 * info and GPS commands. Each builds its parameters, takes an Observable from HomeModel and
 * composes it with the RxSchedulers transformer built from the lifecycle provider. A
 * BaseHttpObserver then casts getView() to HomeView and forwards either the data or the failure.
 * HomeModelImpl maps each call onto one method of RetrofitUtils.getHttpService(), and createModel
 * reaches it through newModel.
 */
package com.dorrodor.bpn.mvp;

import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.entity.CreatePayEntity;
import com.dorrodor.bpn.entity.GpsResult;
import com.dorrodor.bpn.entity.HomePageInfoEntity;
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
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * HomePresenter
 */
public class HomePresenter extends BasePresenter {

    @Override
    protected Destroyable createModel() {
        return newModel();
    }

    /**
     * Overriding this swaps the model for every request, and the casts of getModel() below need
     * the result to be a HomeModel.
     */
    protected HomeModel newModel() {
        return new HomeModelImpl();
    }

    /**
     * Sends orderId as a parameter map to abcNotify and passes the returned String to
     * showOrderInfo. A null wrapper is skipped, and any failure goes to showError.
     */
    public void loadOrderInfo(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        ((HomeModel) getModel()).fetchOrderInfo(params).compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<String>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<String> result) {
                        if (result != null) {
                             ((HomeView) HomePresenter.this.getView()).showOrderInfo(result.data);
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetWorkError) {
                        ((HomeView) HomePresenter.this.getView()).showError(msg);
                    }
                });
    }

    /**
     * payMoneyReal is boxed into the map as a Double next to the id array, and JsonUtils.toJson
     * turns the map into a UTF-8 JSON body. For example, ids {"b1","b2"} with 12.5 give a map of
     * two keys: billIds with two entries and payMoneyReal 12.5. Both keys are put even when the
     * array is null.
     */
    public void createPayment(String billIds[], double payMoneyReal) {
        Map<String, Object> params = new HashMap<>();
        params.put("billIds", billIds);
        params.put("payMoneyReal", payMoneyReal);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(params));
        ((HomeModel) getModel()).createPayment(body).compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<CreatePayEntity>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<CreatePayEntity> result) {
                        if (result != null) {
                             ((HomeView) HomePresenter.this.getView()).showPayment(result.data);
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetWorkError) {
                        ((HomeView) HomePresenter.this.getView()).showError(msg);
                    }
                });
    }

    /**
     * Needs no parameters. The list reaches showHomePageInfo as returned, so the view must cope
     * with null or empty data.
     */
    public void loadHomePageInfo() {
        ((HomeModel) getModel()).fetchHomePageInfo().compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<List<HomePageInfoEntity>>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<HomePageInfoEntity>> result) {
                        if (result != null) {
                             ((HomeView) HomePresenter.this.getView()).showHomePageInfo(result.data);
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetWorkError) {
                        ((HomeView) HomePresenter.this.getView()).showError(msg);
                    }
                });
    }

    /**
     * Works like the contract screen's command call, but the manager id travels under the key
     * manageId. Both callbacks capture cmd, and it must be non-null because onFailure calls equals
     * on it.
     */
    public void sendGpsCommand(String cmd, boolean syn, String userManageId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", cmd);
        params.put("syn", syn);
        params.put("manageId", userManageId);
        ((HomeModel) getModel()).sendGpsCommand(params).compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<GpsResult>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<GpsResult> result) {
                        if (result != null) {
                             ((HomeView) HomePresenter.this.getView()).showGpsResult(result.data, cmd);
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetWorkError) {
                        // Failures of code "0005" are shown through showError. All others go to
                        // showCommandFailure with the network flag and the code, so cmd "0003"
                        // gives showCommandFailure(msg, flag, "0003").
                        if (cmd.equals("0005")) {
                            ((HomeView) HomePresenter.this.getView()).showError(msg);
                        } else {
                            ((HomeView) HomePresenter.this.getView()).showCommandFailure(msg, isNetWorkError, cmd);
                        }
                    }
                });
    }

    /**
     * Each method forwards to one service call under a different name, such as createPayment to
     * insertOrderForAbcAndWx and fetchOrderInfo to abcNotify.
     */
    class HomeModelImpl extends BaseModel implements HomeModel {
        @Override
        public Observable<BaseHttpResult<List<HomePageInfoEntity>>> fetchHomePageInfo() {
            return RetrofitUtils.getHttpService().showHomePageNew();
        }

        @Override
        public Observable<BaseHttpResult<GpsResult>> sendGpsCommand(Map<String, Object> params) {
            return RetrofitUtils.getHttpService().executeCmd(params);
        }

        @Override
        public Observable<BaseHttpResult<CreatePayEntity>> createPayment(RequestBody body) {
            return RetrofitUtils.getHttpService().insertOrderForAbcAndWx(body);
        }

        @Override
        public Observable<BaseHttpResult<String>> fetchOrderInfo(Map<String, Object> params) {
            return RetrofitUtils.getHttpService().abcNotify(params);
        }
    }

    public interface HomeModel extends Destroyable{

        Observable<BaseHttpResult<List<HomePageInfoEntity>>> fetchHomePageInfo();
        Observable<BaseHttpResult<GpsResult>> sendGpsCommand(Map<String, Object> params);
        Observable<BaseHttpResult<CreatePayEntity>> createPayment(RequestBody body);
        Observable<BaseHttpResult<String>> fetchOrderInfo(Map<String, Object> params);
    }

    /**
     * showError is inherited from BaseView. getView() is cast to HomeView in each callback, so the
     * screen must implement this interface or the cast throws when a response arrives.
     */
    public interface HomeView extends BaseView {

        void showPayment(CreatePayEntity entity);
        void showGpsResult(GpsResult response, String cmd);
        void showHomePageInfo(List<HomePageInfoEntity> entities);
        void showOrderInfo(String orderInfo);
        void showCommandFailure(String msg, boolean isNetWorkError, String cmd);
    }
}
