/*
 * Loads and acts on the contract home screen data. Each public method builds its parameters and
 * gets an Observable from the model. It composes that Observable with the RxSchedulers transformer
 * built from the presenter's lifecycle provider, then subscribes a BaseHttpObserver whose
 * callbacks cast getView() to ContractHomeView and forward either the payload or the failure
 * message. The model comes from createModel, which delegates to newModel, and every model method
 * is a thin call into RetrofitUtils.getHttpService(). The requests are independent of one another,
 * and the presenter holds no fields of its own.
 */
package com.dorrodor.bpn.mvp;

import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.entity.CompanyEntity;
import com.dorrodor.bpn.entity.ContractHomeEntity;
import com.dorrodor.bpn.entity.GpsDevice;
import com.dorrodor.bpn.entity.GpsResult;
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
 * ContractHomePresenter
 */
public class ContractHomePresenter extends BasePresenter {

    /**
     * Overriding newModel alone changes the model behind every request below, and their casts of
     * getModel() rely on it being a ContractHomeModel.
     */
    @Override
    protected Destroyable createModel() {
        return newModel();
    }

    /**
     * ContractHomeModelImpl is a non-static inner class, so this instance carries a reference to
     * the presenter that made it.
     */
    protected ContractHomeModel newModel() {
        return new ContractHomeModelImpl();
    }

    public void loadContractHome() {
        ((ContractHomeModel) getModel()).fetchContractHome().compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<ContractHomeEntity>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<ContractHomeEntity> result) {
                        // A null wrapper is dropped silently, so the view gets neither data nor an
                        // error. A non-null wrapper passes its data through even if that data is
                        // null.
                        if (result != null) {
                             ((ContractHomeView) ContractHomePresenter.this.getView()).showContractHome(result.data);
                        }
                    }

                    // The network flag is ignored here, so every failure reaches showError the
                    // same way.
                    @Override
                    public void onFailure(String msg, boolean isNetWorkError) {
                        ((ContractHomeView) ContractHomePresenter.this.getView()).showError(msg);
                    }
                });
    }

    /**
     * Sends cmd and syn as a parameter map. Both callbacks capture cmd so the view learns which
     * command a result or failure belongs to, and cmd must not be null because onFailure calls
     * equals on it.
     */
    public void sendGpsCommand(String cmd, boolean syn) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", cmd);
        params.put("syn", syn);
        ((ContractHomeModel) getModel()).sendGpsCommand(params).compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<GpsResult>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<GpsResult> result) {
                        if (result != null) {
                            ((ContractHomeView) ContractHomePresenter.this.getView()).showGpsResult(result.data, cmd);
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetWorkError) {
                        // Only code "0005" is reported through the general showError. Any other
                        // code goes to showCommandFailure with the flag and the code, so cmd
                        // "0003" failing with isNetWorkError true yields showCommandFailure(msg,
                        // true, "0003").
                        if (cmd.equals("0005")) {
                            ((ContractHomeView) ContractHomePresenter.this.getView()).showError(msg);
                        } else {
                            ((ContractHomeView) ContractHomePresenter.this.getView()).showCommandFailure(msg, isNetWorkError, cmd);
                        }
                    }
                });
    }

    public void loadGpsDevices() {
        // The map is passed even though it is empty, so the service call receives no values.
        // Unlike the other loads, a failure goes to showGpsFailure and keeps the network flag.
        HashMap<String, Object> params = new HashMap<>();
        ((ContractHomeModel) getModel()).fetchGpsDevices(params).compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<GpsResult<GpsDevice>>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<GpsResult<GpsDevice>> result) {
                        if (result != null) {
                            ((ContractHomeView) ContractHomePresenter.this.getView()).showGpsDevices(result.data);
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetWorkError) {
                            ((ContractHomeView) ContractHomePresenter.this.getView()).showGpsFailure(msg, isNetWorkError);
                    }
                });
    }

    public void loadCompanies() {
        ((ContractHomeModel) getModel()).fetchCompanies().compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<List<CompanyEntity>>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<CompanyEntity>> result) {
                        if (result != null) {
                            ((ContractHomeView) ContractHomePresenter.this.getView()).showCompanies(result.data);
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetWorkError) {
                        ((ContractHomeView) ContractHomePresenter.this.getView()).showError(msg);
                    }
                });
    }

    /**
     * Both arrays go under fixed keys, and JsonUtils.toJson turns the map into a body sent as
     * application/json in UTF-8. For example, bindList {"7"} with unBindList {} yields a map
     * holding one id to bind and none to unbind.
     */
    public void bindDevices(String bindList[], String unBindList[]) {
        Map<String, Object> params = new HashMap<>();
        params.put("bindList", bindList);
        params.put("unBindList", unBindList);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(params));
        ((ContractHomeModel) getModel()).bindDevices(body).compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<Object>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<Object> result) {
                        if (result != null) {
                            ((ContractHomeView) ContractHomePresenter.this.getView()).showResult(result.data);
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetWorkError) {
                        ((ContractHomeView) ContractHomePresenter.this.getView()).showError(msg);
                    }
                });
    }

    /**
     * Each method only forwards to the HTTP service, with no mapping or caching. The names differ:
     * fetchGpsDevices calls getCompanyStatus and bindDevices calls bindCompany.
     */
    public class ContractHomeModelImpl extends BaseModel implements ContractHomeModel {

        @Override
        public Observable<BaseHttpResult<ContractHomeEntity>> fetchContractHome() {
            return RetrofitUtils.getHttpService().showHomePage();
        }

        @Override
        public Observable<BaseHttpResult<GpsResult>> sendGpsCommand(Map<String, Object> params) {
            return RetrofitUtils.getHttpService().executeCmd(params);
        }

        @Override
        public Observable<BaseHttpResult<GpsResult<GpsDevice>>> fetchGpsDevices(Map<String, Object> params) {
            return RetrofitUtils.getHttpService().getCompanyStatus(params);
        }

        @Override
        public Observable<BaseHttpResult<List<CompanyEntity>>> fetchCompanies() {
            return RetrofitUtils.getHttpService().getBindCompanyDisplay();
        }

        @Override
        public Observable<BaseHttpResult<Object>> bindDevices(RequestBody body) {
            return RetrofitUtils.getHttpService().bindCompany(body);
        }
    }

    public interface ContractHomeModel extends Destroyable{

        Observable<BaseHttpResult<ContractHomeEntity>> fetchContractHome();

        Observable<BaseHttpResult<GpsResult>> sendGpsCommand(Map<String, Object> params);

        Observable<BaseHttpResult<Object>> bindDevices(RequestBody body);

        Observable<BaseHttpResult<List<CompanyEntity>>> fetchCompanies();

        Observable<BaseHttpResult<GpsResult<GpsDevice>>> fetchGpsDevices(Map<String, Object> params);
    }

    /**
     * getView() is cast to this type inside each callback, so a view that does not implement it
     * fails with ClassCastException when a response arrives.
     */
    public interface ContractHomeView extends BaseView {

        void showContractHome(ContractHomeEntity entity);

        void showGpsDevices(GpsResult<GpsDevice> entity);

        void showGpsResult(GpsResult result, String cmd);

        void showResult(Object entity);

        void showGpsFailure(String msg, boolean isNetWorkError);

        void showCommandFailure(String msg, boolean isNetWorkError, String cmd);

        void showCompanies(List<CompanyEntity> entity);
    }
}
