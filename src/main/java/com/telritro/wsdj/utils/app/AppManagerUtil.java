/*
 * Resets the user session: cancels all in-flight OkHttp calls, clears stored tokens and saved
 * credentials, closes tracked activities, then opens a fresh entry screen. exitZwApp and
 * exitLoginData clear tokens first and then call one of the two restart methods.
 */
package com.telritro.wsdj.utils.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.telritro.coremodule.utils.ActivityUtil;
import com.telritro.wsdj.base.App;
import com.telritro.wsdj.network.AppOkHttpManager;
import com.telritro.wsdj.ui.activity.LaunchActivity;
import com.telritro.wsdj.ui.h5.H5LoginActivity;
import com.telritro.wsdj.utils.SPUtil;
import com.orhanobut.logger.Logger;

public class AppManagerUtil {

    public static void restartAtLogin() {
        //取消正常进行的所有网络请求
        AppOkHttpManager.init().dispatcher().cancelAll();

        //移除所有的activity
        ActivityUtil.removeAll();

        // Posting to the main Looper runs the launch on the main thread in a later message, so
        // callers on any thread, such as a network callback, can use this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(App.getApp(), H5LoginActivity.class);
                // NEW_TASK is required because the start comes from the application Context rather
                // than an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getApp().startActivity(intent);

            }
        });
        Logger.d("AppManagerUtil restartAtLogin");
    }

    public static void removeAllHttp() {
        //取消正常进行的所有网络请求
        AppOkHttpManager.init().dispatcher().cancelAll();
    }

    public static void clearZwToken() {

        Logger.d("clearToken方法执行");
        // Failures while removing tokens are printed and swallowed, so exitZwApp and exitLoginData
        // still go on to restart.
        try {
            SPUtil.getInstance().removeToken();
            SPUtil.getInstance().removeRefreshToken();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void exitZwApp(){
        AppManagerUtil.clearZwToken();
        // Clears saved names and passwords for both personal and enterprise logins before
        // returning to the H5 login screen.
        SPUtil.getInstance().removeLogin(SPUtil.personal_login_name);
        SPUtil.getInstance().removeLogin(SPUtil.personal_login_pwd);

        SPUtil.getInstance().removeLogin(SPUtil.enterprise_login_name);
        SPUtil.getInstance().removeLogin(SPUtil.enterprise_login_pwd);
        //移除所有的activity
        AppManagerUtil.restartAtLogin();
    }

    /**
     * Unlike exitZwApp, keeps saved login names and passwords and only drops the tokens.
     */
    public static void exitLoginData(){
        AppManagerUtil.clearZwToken();
        AppManagerUtil.restartAtLaunch();
    }

    /**
     * Same as restartAtLogin(), but reopens LaunchActivity instead of H5LoginActivity.
     */
    public static void restartAtLaunch(){
        //取消正常进行的所有网络请求
        AppOkHttpManager.init().dispatcher().cancelAll();

        //移除所有的activity
        ActivityUtil.removeAll();

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(App.getApp(), LaunchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getApp().startActivity(intent);

            }
        });
        Logger.d("AppManagerUtil restartAtLaunch");
    }
}
