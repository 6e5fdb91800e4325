/*
 * OkHttp interceptor that aborts a call with an unchecked NoNetworkException when NetworkUtils
 * reports no connection; otherwise it passes the request on unchanged.
 */
package com.telritro.wsdj.network;

import com.blankj.utilcode.util.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Description: 监听网络拦截器
 */
public class NetworkMonitorInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!NetworkUtils.isConnected()) {
            throw new NoNetworkException();
        }
        return chain.proceed(chain.request());
    }
}
