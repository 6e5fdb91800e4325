/*
 * Keeps one manager per process through a holder class, which is created on the first getInstance
 * call. It supplies HeaderInterceptor to the base manager's client setup, and init returns the
 * client built by the base class.
 */
package com.telritro.wsdj.network;

import com.telritro.coremodule.net.OkHttpManager;
import com.telritro.wsdj.network.interceptor.HeaderInterceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class AppOkHttpManager extends OkHttpManager {
    private static class Singleton {
        private static AppOkHttpManager instance = new AppOkHttpManager();
    }

    public static AppOkHttpManager getInstance() {
        return Singleton.instance;
    }

    public static OkHttpClient init() {
        return getInstance().getOkHttpClient();
    }

    @Override
    public Interceptor headerInterceptor() {
        return new HeaderInterceptor();
    }


}
