/*
 * Loads one contract's details by id and shows them on a view that must implement
 * ContractDetailView. queryContractDetail asks the model from getModel() for an Observable.
 * ContractDetailModelImpl returns the HTTP service's getContractDetail result for that id.
 */
package com.dorrodor.bpn.mvp;

import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.entity.ContractDetailEntity;
import com.priderex.base.mvp.BaseModel;
import com.priderex.base.mvp.BasePresenter2;
import com.priderex.base.mvp.BaseView;
import com.priderex.base.mvp.Destroyable;
import com.priderex.base.net.BaseHttpObserver;
import com.priderex.base.net.BaseHttpResult;
import com.priderex.base.rx.RxSchedulers;

import io.reactivex.Observable;

public class ContractDetailPresenter extends BasePresenter2 {
    @Override
    protected Destroyable createModel() {
        return newModel();
    }

    protected ContractDetailModel newModel(){
        return new ContractDetailModelImpl();
    }

    /**
     * 查询合同详情
     */
    public void queryContractDetail(String id){

        ((ContractDetailModel) getModel()).requestContractDetail(id)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<ContractDetailEntity>(getView(), true){

                    @Override
                    public void onSuccess(BaseHttpResult<ContractDetailEntity> baseHttpResult) {
                        // The id is passed straight through, with no body or user id added. A null
                        // result object shows nothing, while a null data field is still handed to
                        // showContractDetail.
                        if(baseHttpResult != null){
                            ContractDetailEntity detail = baseHttpResult.data;
                            ((ContractDetailView) ContractDetailPresenter.this.getView()).showContractDetail(detail);

                        }
                    }

                    // Only the message reaches the view, with no sign of which id failed.
                    @Override
                    public void onFailure(String error, boolean isNetWorkError) {
                        ((ContractDetailView) ContractDetailPresenter.this.getView()).showError(error);
                    }
                });
    }

    public interface ContractDetailModel extends Destroyable{
        Observable<BaseHttpResult<ContractDetailEntity>> requestContractDetail(String id);
    }

    public interface ContractDetailView extends BaseView{

        void showContractDetail(ContractDetailEntity detail);
    }

    public class ContractDetailModelImpl extends BaseModel implements ContractDetailModel{

        @Override
        public Observable<BaseHttpResult<ContractDetailEntity>> requestContractDetail(String id) {
            return RetrofitUtils.getHttpService().getContractDetail(id);
        }
    }
}
