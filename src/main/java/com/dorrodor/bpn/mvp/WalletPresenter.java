/*
 * Fetches the driver's wallet for the wallet screen. loadWallet gets an Observable from the model,
 * applies the lifecycle-bound scheduler transformer, and sends the result to showWallet, or to
 * showError on failure. The model comes from createModel through newModel, so a subclass can
 * substitute another WalletModel.
 */
package com.dorrodor.bpn.mvp;

import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.entity.DriverWallet;
import com.priderex.base.mvp.BaseModel;
import com.priderex.base.mvp.BasePresenter2;
import com.priderex.base.mvp.BaseView;
import com.priderex.base.mvp.Destroyable;
import com.priderex.base.net.BaseHttpObserver;
import com.priderex.base.net.BaseHttpResult;
import com.priderex.base.rx.RxSchedulers;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for the wallet screen. The callbacks cast getView() to WalletView.
 */
public class WalletPresenter extends BasePresenter2 {
    @Override
    protected Destroyable createModel() {
        return newModel();
    }

    protected WalletModel newModel(){
        return new WalletModelImpl();
    }

    /**
     * 获取钱包信息
     */
    public void loadWallet(){

        // The map stays empty, so the request carries no parameters; it exists only to match
        // fetchWallet's signature.
        Map<String, Object> params = new HashMap<>();

        ((WalletModel) getModel()).fetchWallet(params)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<DriverWallet>(getView(), true){

                    @Override
                    public void onSuccess(BaseHttpResult<DriverWallet> baseHttpResult) {
                        // A null result produces no view call; otherwise data is passed on even if
                        // null.
                        if(baseHttpResult != null){
                            ((WalletView) WalletPresenter.this.getView()).showWallet(baseHttpResult.data);
                        }
                    }

                    // Failures go to showError whether or not they are network errors.
                    @Override
                    public void onFailure(String error, boolean isNetWorkError) {
                        ((WalletView) WalletPresenter.this.getView()).showError(error);
                    }
                });
    }

    public interface WalletModel extends Destroyable{
        Observable<BaseHttpResult<DriverWallet>> fetchWallet(Map<String, Object> params);
    }

    public interface WalletView extends BaseView {
        void showWallet(DriverWallet driverWallet);
    }

    /**
     * An inner class that delegates to the shared ApiService.
     */
    public class WalletModelImpl extends BaseModel implements WalletModel{

        @Override
        public Observable<BaseHttpResult<DriverWallet>> fetchWallet(Map<String, Object> params) {
            // Each call starts a new request; nothing is cached here.
            return RetrofitUtils.getHttpService().getWallet(params);
        }
    }
}
