/*
 * Adds a Bearer token from SPUtil to outgoing requests, unless the request opts out or already
 * carries Authorization.
 */
package com.telritro.wsdj.network.interceptor;

import android.text.TextUtils;

import com.telritro.wsdj.utils.SPUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description: 请求头拦截器，带 "NoAddToken" 头的请求不加 token（并去掉该头）
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Only the header's presence is checked, so any value opts out, and the marker header is
        // removed before sending.
        if (request.header("NoAddToken") != null) {
            return chain.proceed(request.newBuilder().removeHeader("NoAddToken").build());
        }
        String token = SPUtil.getInstance().getToken();
        // An empty token, or an Authorization header the caller set (as zw_home does), lets the
        // request through as it is.
        if (TextUtils.isEmpty(token) || request.header("Authorization") != null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer " + token).build());
    }
}
