/*
 * OkHttp interceptor that sets each entry of a caller-supplied map as a request header before
 * proceeding.
 */
package com.priderex.base.net.interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：给每个请求加上固定的请求头
 */
public class HeaderInterceptor implements Interceptor {
    /**
     * Held by reference, not copied, so later changes to the map affect later requests.
     */
    private final HashMap<String, Object> headers;

    public HeaderInterceptor(HashMap<String, Object> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, Object> entry : headers.entrySet()) {
            // Values go through String.valueOf, so a null value is sent as "null"; header()
            // replaces any existing header with the same name.
            builder.header(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return chain.proceed(builder.build());
    }
}
