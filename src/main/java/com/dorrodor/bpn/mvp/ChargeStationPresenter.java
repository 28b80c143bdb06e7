/*
 * Drives the charging-station screen: each public method builds request data, hands it to the
 * model, and passes the server's reply to the attached view, or only the error text to showError.
 * The model comes from createModel through newModel and is read back with getModel() and cast to
 * ChargeStationModel. ChargeStationModelImpl maps each model call to one HTTP service method.
 * Favourite and unfavourite send a JSON body with the stored login user id and the station id, the
 * paged search serializes the whole condition entity, and the nearby search passes a plain
 * parameter map. Every callback casts getView() to ChargeStationView, so the attached view must
 * implement it.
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

public class ChargeStationPresenter extends BasePresenter2 {
    @Override
    protected Destroyable createModel() {
        // Delegates to newModel, whose return type is ChargeStationModel. Every request method
        // casts getModel() to that interface, so an override of newModel must still return an
        // implementation of it.
        return newModel();
    }

    protected ChargeStationModel newModel(){
        // ChargeStationModelImpl is a non-static inner class, so each instance keeps a reference
        // to the presenter that created it.
        return new ChargeStationModelImpl();
    }

    /**
     * 取消收藏充电站
     */
    public void unfavoriteStation(String stationId){

        Map<String, Object> params = new HashMap<>();
        // The user id is read from preferences each time the method runs, so the request uses
        // whichever id is stored at that moment.
        params.put("user_id", PrefUtil.get("login_user_id"));
        params.put("station_id", stationId);

        String paramsJson = JsonUtils.toJson(params);

        // The body is sent as UTF-8 JSON, and favoriteStation builds the same two-field body. The
        // two methods differ only in the service method called and the view callback used.
        MediaType mediaType=MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody=RequestBody.create(mediaType, paramsJson);

        ((ChargeStationModel) getModel()).unfavoriteStation(requestBody)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpMapObserver<String>(getView(), true){

                    @Override
                    public void onSuccess(BaseHttpMapResult<String> baseHttpMapResult) {
                        // The view gets the station the reply is for; the typed result payload is
                        // not read. A null result reaches the view neither as success nor as error.
                        if(baseHttpMapResult != null){
                            ((ChargeStationView) ChargeStationPresenter.this.getView()).showUnfavoriteResult(stationId);
                        }
                    }

                    // isNetWorkError is ignored, so network failures and server failures look the
                    // same to ChargeStationView.
                    @Override
                    public void onFailure(String error, boolean isNetWorkError) {
                        ((ChargeStationView) ChargeStationPresenter.this.getView()).showError(error);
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

        ((ChargeStationModel) getModel()).favoriteStation(requestBody)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpMapObserver<String>(getView(), true){

                    @Override
                    public void onSuccess(BaseHttpMapResult<String> baseHttpMapResult) {
                        // As in unfavoriteStation, the id captured from the enclosing call is
                        // reported. When favourite requests overlap, each reply names its own
                        // station.
                        if(baseHttpMapResult != null){
                            ((ChargeStationView) ChargeStationPresenter.this.getView()).showFavoriteResult(stationId);
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean isNetWorkError) {
                        ((ChargeStationView) ChargeStationPresenter.this.getView()).showError(error);
                    }
                });
    }

    /**
     * 条件查询充电站
     */
    public void queryStations(ChargeStationEntity conditions){

        // The whole condition entity is serialized, so every field JsonUtils writes out is sent to
        // the server. Any paging values must be set on the entity itself, because this method adds
        // none.
        String conditionsJson = JsonUtils.toJson(conditions);

        MediaType mediaType=MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody=RequestBody.create(mediaType, conditionsJson);

        ((ChargeStationModel) getModel()).queryStations(requestBody)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpMapObserver<List<ChargeStationEntity>>(getView(), true){

                    @Override
                    public void onSuccess(BaseHttpMapResult<List<ChargeStationEntity>> baseHttpMapResult) {
                        if(baseHttpMapResult != null){
                            // Rows come from list and the paging state from current_page_index and
                            // total_page. For a reply with current_page_index 2 and total_page 5,
                            // the view receives showStationPage(list, 2, 5).
                            List<ChargeStationEntity> stations = baseHttpMapResult.list;
                            int pageIndex = baseHttpMapResult.current_page_index;
                            int totalPage = baseHttpMapResult.total_page;
                            ((ChargeStationView) ChargeStationPresenter.this.getView()).showStationPage(stations, pageIndex, totalPage);
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean isNetWorkError) {
                        ((ChargeStationView) ChargeStationPresenter.this.getView()).showError(error);
                    }
                });
    }

    /**
     * 根据位置查询充电站
     */
    public void queryNearbyStations(double latitude, double longitude, String city){

        // These values are not turned into a JSON body. The map goes to the model as it is, with
        // latitude and longitude boxed as Double under lat and lng.
        Map<String, Object> params = new HashMap<>();
        params.put("lat", latitude);
        params.put("lng", longitude);
        params.put("city", city);
        params.put("user_id", PrefUtil.get("login_user_id"));

        ((ChargeStationModel) getModel()).queryNearbyStations(params)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpMapObserver<List<ChargeStationEntity>>(getView(), true){

                    @Override
                    public void onSuccess(BaseHttpMapResult<List<ChargeStationEntity>> baseHttpMapResult) {
                        if(baseHttpMapResult != null){
                            // Only the rows are used, so the view gets the whole returned list in
                            // one call with no paging information.
                            List<ChargeStationEntity> stations = baseHttpMapResult.list;
                            ((ChargeStationView) ChargeStationPresenter.this.getView()).showStations(stations);
                        }
                    }

                    @Override
                    public void onFailure(String error, boolean isNetWorkError) {
                        ((ChargeStationView) ChargeStationPresenter.this.getView()).showError(error);
                    }
                });
    }

    public interface ChargeStationModel extends Destroyable{
        Observable<BaseHttpMapResult<String>> unfavoriteStation(RequestBody bodyParams);
        Observable<BaseHttpMapResult<String>> favoriteStation(RequestBody bodyParams);
        Observable<BaseHttpMapResult<List<ChargeStationEntity>>> queryStations(RequestBody bodyParams);
        Observable<BaseHttpMapResult<List<ChargeStationEntity>>> queryNearbyStations(Map<String, Object> params);
    }

    /**
     * Each method forwards its argument unchanged to one service call and returns that call's
     * Observable. The names differ from the service's: favoriteStation uses addCollectStation and
     * queryNearbyStations uses getFiftyStation.
     */
    public class ChargeStationModelImpl extends BaseModel implements ChargeStationModel{

        @Override
        public Observable<BaseHttpMapResult<List<ChargeStationEntity>>> queryStations(RequestBody bodyParams) {
            return RetrofitUtils.getHttpService().getPageStation(bodyParams);
        }

        @Override
        public Observable<BaseHttpMapResult<List<ChargeStationEntity>>> queryNearbyStations(Map<String, Object> params) {
            return RetrofitUtils.getHttpService().getFiftyStation(params);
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
     * Failures go to showError, which comes from BaseView, the only interface this one extends.
     * showStationPage serves the paged search and showStations serves the nearby search.
     */
    public interface ChargeStationView extends BaseView{

        void showStationPage(List<ChargeStationEntity> stations, int pageIndex, int totalPage);
        void showStations(List<ChargeStationEntity> stations);
        void showUnfavoriteResult(String stationId);
        void showFavoriteResult(String stationId);
    }
}
