/*
 * Application start-up: stores a static reference to itself, initialises the utility library and
 * the logger, applies a saved backend address and then starts the X5 environment.
 */
package com.telritro.wsdj.base;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.telritro.wsdj.utils.SPUtil;
import com.tencent.smtt.sdk.QbSdk;

public class App extends Application {

    private static App app;

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getApp() returns null until this line has run.
        app = this;
        Utils.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        // 后台地址可在开发环境中修改(SetDomainActivity)
        String backendUrl = SPUtil.getInstance().getString("backend_url", "");
        // Runs before any ZxServerManager can read Constants.BASE_URL; an empty saved value keeps
        // the default.
        if (!TextUtils.isEmpty(backendUrl)) {
            Constants.setBaseUrl(backendUrl);
        }
        QbSdk.initX5Environment(this, null);
    }
}
