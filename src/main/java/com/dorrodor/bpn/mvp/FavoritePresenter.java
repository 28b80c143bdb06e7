/*
 * Loads the stored user's favourite stations and adds or removes single favourites. Each request
 * is a JSON body sent through FavoriteModel and answered on a view that must implement
 * FavoriteView. The user id in every body is read from preferences under login_user_id at call
 * time. Replies are map-style results: the list call forwards list, while the add and remove calls
 * forward the server's message text.
 */
package com.dorrodor.bpn.mvp;

import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.entity.ChargeStationEntity;
import com.dorrodor.bpn.util.PrefUtil;
import com.priderex.base.mvp.BaseModel;
import com.priderex.base.mvp.BasePresenter2;
import com.priderex.base.mvp.BaseView;
import com.priderex.base.mvp.Destroyable;
import com.priderex.base.net.BaseHttpMapObserver;
import com.priderex.base.net.BaseHttpMapResult;
import com.priderex.base.rx.RxSchedulers;
import com.priderex.base.utils.JsonUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for the favourites screen. unfavoriteStation and favoriteStation build the same bodies
 * and call the same service methods as in ChargeStationPresenter. Every callback casts getView()
 * to FavoriteView.
 */
public class FavoritePresenter extends BasePresenter2 {
    @Override
    protected Destroyable createModel() {
        return newModel();
    }

    /**
     * Protected so a subclass can return another FavoriteModel. createModel returns it, and each
     * request casts getModel() back to FavoriteModel, so the replacement must implement that
     * interface.
     */
    protected FavoriteModel newModel(){
        return new FavoriteModelImpl();
    }

    /**
     * 查询收藏列表
     */
    public void queryFavorites(){

        // The list request carries only user_id and no paging values, so its result depends on the
        // user id stored when the call runs.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", PrefUtil.get("login_user_id"));

        String paramsJson = JsonUtils.toJson(params);
        MediaType mediaType=MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody=RequestBody.create(mediaType, paramsJson);

        ((FavoriteModel) getModel()).queryFavorites(requestBody)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpMapObserver<List<ChargeStationEntity>>(getView(), true){

                    @Override
                    public void onSuccess(BaseHttpMapResult<List<ChargeStationEntity>> baseHttpResult) {
                        // Only list is read, and any other fields of the map result are dropped.
                        if(baseHttpResult != null){
                            ((FavoriteView) FavoritePresenter.this.getView()).showFavorites(baseHttpResult.list);
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean isNetWorkError) {
                        ((FavoriteView) FavoritePresenter.this.getView()).showError(error);
                    }
                });
    }

    /**
     * 收藏充电站
     */
    public void favoriteStation(String stationId){

        Map<String, Object> params = new HashMap<>();
        params.put("user_id", PrefUtil.get("login_user_id"));
        params.put("station_id", stationId);

        String paramsJson = JsonUtils.toJson(params);

        MediaType mediaType=MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody=RequestBody.create(mediaType, paramsJson);

        ((FavoriteModel) getModel()).favoriteStation(requestBody)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpMapObserver<String>(getView(), true){

                    @Override
                    public void onSuccess(BaseHttpMapResult<String> baseHttpMapResult) {
                        // The view gets the server's message rather than stationId. With two
                        // favourite requests in flight, this callback alone cannot tell which
                        // station a reply belongs to; ChargeStationPresenter passes the id
                        // instead.
                        if(baseHttpMapResult != null){
                            ((FavoriteView) FavoritePresenter.this.getView()).showFavoriteResult(baseHttpMapResult.message);
                        }
                    }

                    // isNetWorkError is dropped, so a lost connection and a server refusal both
                    // arrive as plain showError text.
                    @Override
                    public void onFailure(String error, boolean isNetWorkError) {
                        ((FavoriteView) FavoritePresenter.this.getView()).showError(error);
                    }
                });
    }

    /**
     * 取消收藏充电站
     */
    public void unfavoriteStation(String stationId){

        Map<String, Object> params = new HashMap<>();
        params.put("user_id", PrefUtil.get("login_user_id"));
        params.put("station_id", stationId);

        String paramsJson = JsonUtils.toJson(params);

        MediaType mediaType=MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody=RequestBody.create(mediaType, paramsJson);

        ((FavoriteModel) getModel()).unfavoriteStation(requestBody)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpMapObserver<String>(getView(), true){

                    @Override
                    public void onSuccess(BaseHttpMapResult<String> baseHttpMapResult) {
                        // Mirrors favoriteStation: the message text, not the station id, goes to
                        // showUnfavoriteResult.
                        if(baseHttpMapResult != null){
                            ((FavoriteView) FavoritePresenter.this.getView()).showUnfavoriteResult(baseHttpMapResult.message);
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean isNetWorkError) {
                        ((FavoriteView) FavoritePresenter.this.getView()).showError(error);
                    }
                });
    }

    /**
     * A non-static inner class whose methods each return one service Observable unchanged.
     * queryFavorites uses getCollectStation, and the add and remove calls use addCollectStation
     * and delCollectStation.
     */
    public class FavoriteModelImpl extends BaseModel implements FavoriteModel{

        @Override
        public Observable<BaseHttpMapResult<List<ChargeStationEntity>>> queryFavorites(RequestBody bodyParams) {
            return RetrofitUtils.getHttpService().getCollectStation(bodyParams);
        }

        @Override
        public Observable<BaseHttpMapResult<String>> favoriteStation(RequestBody bodyParams) {
            return RetrofitUtils.getHttpService().addCollectStation(bodyParams);
        }

        @Override
        public Observable<BaseHttpMapResult<String>> unfavoriteStation(RequestBody bodyParams) {
            return RetrofitUtils.getHttpService().delCollectStation(bodyParams);
        }
    }

    /**
     * All three calls take a finished RequestBody, so building the JSON stays in the presenter and
     * another model only has to send it.
     */
    public interface FavoriteModel extends Destroyable{
        Observable<BaseHttpMapResult<List<ChargeStationEntity>>> queryFavorites(RequestBody bodyParams);
        Observable<BaseHttpMapResult<String>> favoriteStation(RequestBody bodyParams);
        Observable<BaseHttpMapResult<String>> unfavoriteStation(RequestBody bodyParams);
    }

    /**
     * showError, used on every failure path, comes from BaseView.
     */
    public interface FavoriteView extends BaseView{
        void showFavoriteResult(String message);
        void showFavorites(List<ChargeStationEntity> stations);
        void showUnfavoriteResult(String message);
    }
}
