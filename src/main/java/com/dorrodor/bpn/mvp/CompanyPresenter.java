/*
 * Fetches a company list and sends bind and unbind changes, passing each reply to a view that must
 * implement CompanyView. Both requests go through the CompanyModel that newModel builds and
 * getModel() returns. CompanyModelImpl maps them to the service's getBindCompanyDisplay and
 * bindCompany calls. Failures reach the view only as error text, with the network flag dropped.
 */
package com.dorrodor.bpn.mvp;

import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.entity.CompanyEntity;
import com.priderex.base.mvp.BaseModel;
import com.priderex.base.mvp.BasePresenter2;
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

public class CompanyPresenter extends BasePresenter2 {
    @Override
    protected Destroyable createModel() {
        return newModel();
    }

    protected CompanyModel newModel(){
        return new CompanyModelImpl();
    }

    /**
     * 查询企业列表
     */
    public void queryCompanies(){

        ((CompanyModel) getModel()).queryCompanies()
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<List<CompanyEntity>>(getView(), true){

                    @Override
                    public void onSuccess(BaseHttpResult<List<CompanyEntity>> baseHttpResult) {
                        if(baseHttpResult != null){
                            // The list is read from data on a BaseHttpResult, unlike the station
                            // presenters, whose map-style result keeps rows in list. It is
                            // forwarded as it is, null included.
                            List<CompanyEntity> companies = baseHttpResult.data;
                            ((CompanyView) CompanyPresenter.this.getView()).showCompanies(companies);

                        }
                    }

                    @Override
                    public void onFailure(String error, boolean isNetWorkError) {
                        ((CompanyView) CompanyPresenter.this.getView()).showError(error);
                    }
                });
    }

    /**
     * 绑定与解绑企业
     */
    public void updateCompanyBindings(String[] bindList, String[] unbindList){


        // Both arrays go into one body, so a single request can bind some companies and unbind
        // others. The key for the second array is unBindList with a capital B, although the
        // parameter is named unbindList.
        Map<String, Object> params = new HashMap<>();
        params.put("bindList", bindList);
        params.put("unBindList", unbindList);

        String paramsJson = JsonUtils.toJson(params);

        MediaType mediaType=MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody=RequestBody.create(mediaType, paramsJson);

        ((CompanyModel) getModel()).updateBindings(requestBody)
                .compose(RxSchedulers.applySchedulers(getLifecycleProvider()))
                .subscribe(new BaseHttpObserver<Object>(getView(), true){

                    @Override
                    public void onSuccess(BaseHttpResult<Object> baseHttpResult) {
                        if(baseHttpResult != null){
                            ((CompanyView) CompanyPresenter.this.getView()).showBindResult(baseHttpResult.data);

                        }
                    }

                    @Override
                    public void onFailure(String error, boolean isNetWorkError) {
                        ((CompanyView) CompanyPresenter.this.getView()).showError(error);
                    }
                });
    }

    public interface CompanyModel extends Destroyable{
        Observable<BaseHttpResult<List<CompanyEntity>>> queryCompanies();
        Observable<BaseHttpResult<Object>> updateBindings(RequestBody bodyParams);
    }

    public interface CompanyView extends BaseView{

        void showBindResult(Object result);
        void showCompanies(List<CompanyEntity> companies);
    }

    public class CompanyModelImpl extends BaseModel implements CompanyModel{

        @Override
        public Observable<BaseHttpResult<List<CompanyEntity>>> queryCompanies() {
            return RetrofitUtils.getHttpService().getBindCompanyDisplay();
        }

        @Override
        public Observable<BaseHttpResult<Object>> updateBindings(RequestBody bodyParams) {
            return RetrofitUtils.getHttpService().bindCompany(bodyParams);
        }
    }
}
