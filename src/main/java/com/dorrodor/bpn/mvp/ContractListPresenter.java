/*
 * Loads the contract list. loadContracts asks the model for the contracts Observable and composes
 * it with the RxSchedulers transformer built from the lifecycle provider. A BaseHttpObserver then
 * hands the list to ContractListView, or the failure message to showError.
 */
package com.dorrodor.bpn.mvp;

import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.entity.ContractEntity;
import com.priderex.base.mvp.BaseModel;
import com.priderex.base.mvp.BasePresenter;
import com.priderex.base.mvp.BaseView;
import com.priderex.base.mvp.Destroyable;
import com.priderex.base.net.BaseHttpObserver;
import com.priderex.base.net.BaseHttpResult;
import com.priderex.base.rx.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

/**
 * ContractListPresenter
 */
public class ContractListPresenter extends BasePresenter {

    @Override
    protected Destroyable createModel() {
        return newModel();
    }

    protected ContractListModel newModel() {
        return new ContractListModelImpl();
    }

    /**
     * Takes no parameters. A null wrapper is ignored, while a non-null one passes its list through
     * unchanged, null or empty included, and the network-error flag of a failure is not used.
     */
    public void loadContracts() {
        ((ContractListModel) getModel()).fetchContracts().compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<List<ContractEntity>>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<ContractEntity>> result) {
                        if (result != null) {
                             ((ContractListView) ContractListPresenter.this.getView()).showContracts(result.data);
                        }
                    }

                    @Override
                    public void onFailure(String msg, boolean isNetWorkError) {
                        ((ContractListView) ContractListPresenter.this.getView()).showError(msg);
                    }
                });
    }


    /**
     * Forwards straight to getContractInfo on the HTTP service. As a non-static inner class, each
     * instance is tied to the presenter that created it.
     */
    public class ContractListModelImpl extends BaseModel implements ContractListModel {
        @Override
        public Observable<BaseHttpResult<List<ContractEntity>>> fetchContracts() {
            return RetrofitUtils.getHttpService().getContractInfo();
        }
    }

    public interface ContractListModel extends Destroyable{

        Observable<BaseHttpResult<List<ContractEntity>>> fetchContracts();

    }

    public interface ContractListView extends BaseView {

        void showContracts(List<ContractEntity> entities);
    }
}
