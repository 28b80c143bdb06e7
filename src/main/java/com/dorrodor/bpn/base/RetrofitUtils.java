/*
 * Lazily builds one ApiService shared by all callers. Double-checked locking on the volatile field
 * means concurrent first callers create it only once.
 */
package com.dorrodor.bpn.base;

import com.priderex.base.net.RetrofitClient;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * 网络请求入口：ApiConfig.BASE_URL 上的 ApiService
 */
public class RetrofitUtils {
    /** ApiService 中充电桩接口的 Domain-Name */
    public static final String DOMAIN_CHARGE_STATION = "chargeStation";

    private static volatile ApiService httpService;

    public static ApiService getHttpService() {
        if (httpService == null) {
            synchronized (RetrofitUtils.class) {
                if (httpService == null) {
                    // The charge-station endpoints are served by the same server as BASE_URL.
                    RetrofitUrlManager.getInstance().putDomain(DOMAIN_CHARGE_STATION, ApiConfig.BASE_URL);
                    // The domain mapping is registered inside the lock before the service exists,
                    // so no request can be built before the mapping is in place.
                    httpService = RetrofitClient.getRetrofit(ApiConfig.BASE_URL).create(ApiService.class);
                }
            }
        }
        return httpService;
    }
}
