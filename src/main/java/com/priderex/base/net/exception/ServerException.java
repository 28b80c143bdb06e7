/*
 * Maps a request failure to a ServerException with a user-facing Chinese message chosen by the
 * first matching exception type, and keeps the original exception as the cause. Types that match
 * nothing get the generic unknown-error text.
 */
package com.priderex.base.net.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * 描述：请求异常，把各种错误转换成给用户看的提示
 */
public class ServerException extends Exception {

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }

    public static ServerException handleException(Throwable e) {
        String message;
        if (e instanceof UnknownHostException) {
            message = "网络不可用，请检查网络设置";
        } else if (e instanceof ConnectException) {
            message = "网络连接失败，请稍后重试";
        } else if (e instanceof InterruptedIOException || e instanceof TimeoutException) {
            message = "网络连接超时，请稍后重试";
        } else if (e instanceof HttpException) {
            // For example, an HTTP 500 response yields 服务器异常（500），请稍后重试.
            message = "服务器异常（" + ((HttpException) e).code() + "），请稍后重试";
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            // JsonParseException includes the JsonSyntaxException thrown by the numeric adapters.
            message = "数据解析错误";
        } else if (e instanceof IllegalArgumentException) {
            message = "请求参数错误";
        } else {
            message = "未知错误，请稍后重试";
        }
        return new ServerException(message, e);
    }
}
