/*
 * OkHttp interceptor that reads the saved login token on every request and sets it as the token
 * header; with a null or empty token the request passes through unchanged.
 */
package com.priderex.base.net.interceptor;

import android.text.TextUtils;

import com.dorrodor.bpn.util.PrefUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：给每个请求带上登录 token（请求头 token），未登录时不带
 */
public class DefaultInterceptor implements Interceptor {
    public static final String TOKEN_HEADER = "token";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = PrefUtil.getToken();
        if (!TextUtils.isEmpty(token)) {
            // header() replaces any existing token value rather than adding a second one.
            request = request.newBuilder().header(TOKEN_HEADER, token).build();
        }
        return chain.proceed(request);
    }
}
