/*
 * Loads the violation list and shows it in a view. loadRulesBreaks asks the model, which calls the
 * service's break-rule info endpoint with no parameters. It then applies the scheduler transformer
 * built from the lifecycle provider and passes the list or an error message on to the view.
 */
package com.dorrodor.bpn.mvp;

import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.entity.RulesBreakEntity;
import com.priderex.base.mvp.BaseModel;
import com.priderex.base.mvp.BasePresenter2;
import com.priderex.base.mvp.BaseView;
import com.priderex.base.mvp.Destroyable;
import com.priderex.base.net.BaseHttpObserver;
import com.priderex.base.net.BaseHttpResult;
import com.priderex.base.rx.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

public class RulesBreakPresenter extends BasePresenter2<RulesBreakPresenter.RulesBreakApi, RulesBreakPresenter.RulesBreakView> {

    @Override
    protected RulesBreakApi createModel() {
        return provideModel();
    }

    /**
     * Overridable factory method, so a subclass can supply another RulesBreakApi implementation.
     */
    protected RulesBreakApi provideModel() {
        return new RulesBreakModelImpl();
    }

    // -------------------------------- M ----------------------------------------------

    public interface RulesBreakApi extends Destroyable {
        /**
         * The result is a bare list, not the RulesBreakListEntity wrapper with its total count.
         */
        Observable<BaseHttpResult<List<RulesBreakEntity>>> getRulesBreaks();
    }

    // -------------------------------- IML ----------------------------------------------

    public class RulesBreakModelImpl extends BaseModel implements RulesBreakApi {
        @Override
        public Observable<BaseHttpResult<List<RulesBreakEntity>>> getRulesBreaks() {
            return RetrofitUtils.getHttpService().getBreakRuleInfo();
        }
    }

    // -------------------------------- V ----------------------------------------------

    public interface RulesBreakView extends BaseView {
        void showRulesBreaks(List<RulesBreakEntity> list);
    }

    // -------------------------------- P ----------------------------------------------

    public void loadRulesBreaks() {
        // Each call sends a fresh request with no paging or filter arguments.
        getModel().getRulesBreaks()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<List<RulesBreakEntity>>(getView(), true) {
                    @Override
                    public void onSuccess(BaseHttpResult<List<RulesBreakEntity>> result) {
                        // The list itself may still be null, so the view must handle that case as
                        // well as an empty list.
                        if (result != null) {
                            RulesBreakPresenter.this.getView().showRulesBreaks(result.data);
                        }
                    }

                    @Override
                    public void onFailure(String message, boolean netError) {
                        // netError is ignored, so network and server errors look the same to the
                        // view.
                        RulesBreakPresenter.this.getView().showError(message);
                    }
                });
    }
}
