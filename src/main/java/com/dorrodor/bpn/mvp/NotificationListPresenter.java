/*
 * Loads one page of push messages for a user. loadNotifications builds a parameter map and gets an
 * Observable from the model. It applies the shared scheduler transformer bound to the view's
 * lifecycle. The result goes to the view's showNotifications, or to showError on failure. The
 * model comes from createModel through newModel, so a subclass can override newModel to supply
 * another NotificationListModel.
 */
package com.dorrodor.bpn.mvp;

import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.entity.PaginationEntity;
import com.dorrodor.bpn.sql.entity.DriNotificationSql;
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
 * Presenter for the paged message list. The callbacks cast getView() to NotificationListView.
 */
public class NotificationListPresenter extends BasePresenter2 {
    @Override
    protected Destroyable createModel() {
        return newModel();
    }

    protected NotificationListModel newModel(){
        return new NotificationListModelImpl();
    }

    /**
     * 分页查询推送消息
     */
    public void loadNotifications(String userId, int currPage, int pageSize){

        // Example: userId "u1", currPage 2, pageSize 20 gives {userId=u1, index=2, size=20},
        // passed unchanged to the model.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("index", currPage);
        params.put("size", pageSize);

        ((NotificationListModel) getModel()).fetchNotifications(params)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<PaginationEntity<DriNotificationSql>>(getView(), true){

                    @Override
                    public void onSuccess(BaseHttpResult<PaginationEntity<DriNotificationSql>> baseHttpResult) {
                        // A null result produces no view call; a non-null result passes its data
                        // on even when that data is null.
                        if(baseHttpResult != null){
                            ((NotificationListView) NotificationListPresenter.this.getView()).showNotifications(baseHttpResult.data);
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean isNetWorkError) {
                        ((NotificationListView) NotificationListPresenter.this.getView()).showError(error);
                    }
                });
    }

    public interface NotificationListModel extends Destroyable{
        Observable<BaseHttpResult<PaginationEntity<DriNotificationSql>>> fetchNotifications(Map<String, Object> params);
    }

    public interface NotificationListView extends BaseView {
        void showNotifications(PaginationEntity<DriNotificationSql> paginationEntity);
    }

    /**
     * An inner class, so each instance keeps a reference to the presenter that created it.
     */
    public class NotificationListModelImpl extends BaseModel implements NotificationListModel{

        @Override
        public Observable<BaseHttpResult<PaginationEntity<DriNotificationSql>>> fetchNotifications(Map<String, Object> params) {
            // Each call issues a new request through the shared ApiService from RetrofitUtils.
            return RetrofitUtils.getHttpService().getDriverInfo(params);
        }
    }
}
