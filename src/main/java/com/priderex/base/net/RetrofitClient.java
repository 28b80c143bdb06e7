/*
 * Builds one Retrofit instance for the whole process, lazily, on the first getRetrofit call. Its
 * OkHttp client runs header, default and logging interceptors, uses a 50 MB disk cache and
 * 60-second timeouts with retry disabled, and is wrapped by RetrofitUrlManager. Retrofit adds an
 * RxJava2 call adapter and a custom Gson converter built from the shared Gson returned by getGson.
 * The base URL of the first call fixes the instance; later urls are ignored.
 */
package com.priderex.base.net;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priderex.base.app.BaseApplication;
import com.priderex.base.net.adapter.DoubleTypeAdapter;
import com.priderex.base.net.adapter.IntegerTypeAdapter;
import com.priderex.base.net.adapter.LongTypeAdapter;
import com.priderex.base.net.converter.CustomGsonConverterFactory;
import com.priderex.base.net.interceptor.DefaultInterceptor;
import com.priderex.base.net.interceptor.HeaderInterceptor;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 描述：Retrofit请求的单例
 */

public class RetrofitClient {
    /**
     * Volatile so that double-checked locking in getRetrofit publishes a fully built instance.
     */
    private static volatile Retrofit retrofit;
    /**
     * Assigned only inside the locked block, together with retrofit.
     */
    private static OkHttpClient okHttpClient;
    private static Gson gson;

    public static HashMap<String, Object> getConnectionHeaders() {
        HashMap<String, Object> headers = new HashMap<>();
        // The Connection: close header is added only above API 13 (HONEYCOMB_MR2). Otherwise the
        // map stays empty.
        if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            headers.put("Connection", "close");
        }
        return headers;
    }

    /**
     * 统一传参
     */
    public static HashMap<String, Object> getCommonParams() {
        // Returns a fresh map on every call, with each key set to an empty string for callers to
        // fill in.
        HashMap<String, Object> commonParams = new HashMap<>();
        commonParams.put("_appversion", "");
        commonParams.put("_systemtype", "");
        commonParams.put("_systemversion", "");
        commonParams.put("_deviceid", "");
        commonParams.put("_memberid", "");
        return commonParams;
    }

    /**
     * The url matters only on the first call. Once the instance exists, every later call returns
     * it unchanged.
     */
    public static Retrofit getRetrofit(String url) {
        if (retrofit == null) {
            synchronized (RetrofitClient.class) {
                if (retrofit == null) {
                    // 日志显示级别
                    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                    // NONE means the logging interceptor writes nothing.
                    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                    // 配置Client添加缓存
                    File httpCacheDirectory = new File(BaseApplication.getContext().getCacheDir(), "cache");
                    // 50 * 1024 * 1024 = 52,428,800 bytes.
                    Cache cache = new Cache(httpCacheDirectory, 50 * 1024 * 1024);// 50M 的缓存大小
                    // Application interceptors run in the order they are added: headers first,
                    // then the default interceptor, then logging.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .addInterceptor(new HeaderInterceptor(getConnectionHeaders()))
                            .addInterceptor(new DefaultInterceptor())
                            .addInterceptor(httpLoggingInterceptor)
                            .cache(cache)
                            .connectTimeout(60, TimeUnit.SECONDS)  //连接超时为60s
                            .readTimeout(60, TimeUnit.SECONDS)     //读取超时为60s
                            .writeTimeout(60, TimeUnit.SECONDS)    //写入超时为60s
                            .retryOnConnectionFailure(false);       //禁用错误重试
                    // Passing the builder through RetrofitUrlManager lets it register its own
                    // handling, so base URLs can be switched at runtime.
                    okHttpClient = RetrofitUrlManager.getInstance().with(builder).build();// 用于URL管理

                    retrofit = new Retrofit.Builder()
                            .baseUrl(url)//基础URL 建议以 / 结尾
                            .client(okHttpClient)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(CustomGsonConverterFactory.create(getGson()))
                            .build();
                }
            }
        }
        return retrofit;
    }

    public static Gson getGson() {
        if (gson == null) {
            // Each adapter is registered for both the boxed and the primitive type, because Gson
            // looks adapters up by exact type; int and Integer fields need separate entries.
            gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                    .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                    .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
                    .registerTypeAdapter(double.class, new DoubleTypeAdapter())
                    .registerTypeAdapter(Long.class, new LongTypeAdapter())
                    .registerTypeAdapter(long.class, new LongTypeAdapter())
                    .create();
        }
        return gson;
    }
}
