/*
 * Requests one page of income and expense records, optionally filtered by type, and shows it on a
 * view that must implement TransactionFlowView. The parameters go as a map to
 * TransactionFlowModel, whose implementation passes it to the service's getTransationFlow call.
 * The reply's pagination entity is handed to the view whole.
 */
package com.dorrodor.bpn.mvp;

import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.entity.PaginationEntity;
import com.dorrodor.bpn.entity.TransationFlow;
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

public class TransactionFlowPresenter extends BasePresenter2 {
    @Override
    protected Destroyable createModel() {
        return newModel();
    }

    protected TransactionFlowModel newModel(){
        return new TransactionFlowModelImpl();
    }

    /**
     * 查询收支流水
     */
    public void queryTransactionFlows(String type, int currPage, int pageSize){

        Map<String, Object> transParams = new HashMap<>();
        // A null type leaves flowType out of the map entirely. For example,
        // queryTransactionFlows(null, 1, 20) sends only index=1 and size=20.
        if(type != null) {
            transParams.put("flowType", type);
        }
        // currPage and pageSize are passed through unchecked, so whether pages start at 0 or 1
        // depends on what callers send.
        transParams.put("index", currPage);
        transParams.put("size", pageSize);

        ((TransactionFlowModel) getModel()).fetchTransactionFlowPage(transParams)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<PaginationEntity<TransationFlow>>(getView(), true){

                    @Override
                    public void onSuccess(BaseHttpResult<PaginationEntity<TransationFlow>> baseHttpResult) {
                        // The PaginationEntity goes to the view whole, and none of its fields are
                        // read here. A null result object reaches the view through neither
                        // callback.
                        if(baseHttpResult != null){
                            ((TransactionFlowView) TransactionFlowPresenter.this.getView()).showTransactionFlows(baseHttpResult.data);
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean isNetWorkError) {
                        ((TransactionFlowView) TransactionFlowPresenter.this.getView()).showError(error);
                    }
                });
    }

    public interface TransactionFlowModel extends Destroyable{
        Observable<BaseHttpResult<PaginationEntity<TransationFlow>>> fetchTransactionFlowPage(Map<String, Object> transParams);
    }

    public interface TransactionFlowView extends BaseView {
        void showTransactionFlows(PaginationEntity<TransationFlow> data);
    }

    public class TransactionFlowModelImpl extends BaseModel implements TransactionFlowModel{

        @Override
        public Observable<BaseHttpResult<PaginationEntity<TransationFlow>>> fetchTransactionFlowPage(Map<String, Object> transParams) {
            return RetrofitUtils.getHttpService().getTransationFlow(transParams);
        }
    }
}
