/*
 * Lazily builds one OkHttpClient per manager instance, with a 15 s connect timeout and 30 s read
 * and write timeouts, and adds the subclass's header interceptor when that is not null.
 */
package com.telritro.coremodule.net;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Builds one OkHttpClient on first use and keeps it; subclasses supply the header interceptor.
 */
public class OkHttpManager {

    private OkHttpClient okHttpClient;

    /**
     * synchronized so two threads calling at once cannot each build a client; headerInterceptor()
     * is consulted only on this first build, so later changes to its result have no effect.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS);
            Interceptor interceptor = headerInterceptor();
            if (interceptor != null) {
                builder.addInterceptor(interceptor);
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    /**
     * 请求头拦截器，子类重写；默认没有
     */
    public Interceptor headerInterceptor() {
        return null;
    }
}
