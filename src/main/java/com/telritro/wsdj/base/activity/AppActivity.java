/*
 * Base activity that sets a non-light status bar in the primary color, registers itself with
 * ActivityUtil and forwards connectivity state to two abstract hooks. Network state reaches
 * hasNetWork by two paths: a fresh NetworkUtil check on every onResume, and NetworkChangeEvent
 * posts handled on the main thread while registered with EventBus. A CONNECTIVITY_ACTION receiver
 * is registered in onCreate and EventBus in onStart; onDestroy releases both.
 */
package com.telritro.wsdj.base.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.telritro.coremodule.base.AbstractBaseActivity;
import com.telritro.coremodule.utils.ActivityUtil;
import com.telritro.coremodule.utils.AppBarUtils;
import com.telritro.wsdj.R;
import com.telritro.wsdj.event.EmptyEvent;
import com.telritro.wsdj.event.NetworkChangeEvent;
import com.telritro.wsdj.receiver.NetworkConnectChangedReceiver;
import com.telritro.wsdj.receiver.NetworkUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AppActivity extends AbstractBaseActivity {

    private static final String TAG = "AppActivity";
    private NetworkConnectChangedReceiver mNetWorkChangReceiver;


    /**
     * When false, hasNetWork ignores every state, so neither hook fires; subclasses can clear it.
     */
    protected boolean mCheckNetwork = true;
    private boolean hasGotToken = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary), 0);
        AppBarUtils.setLightMode(this,false);
        mNetWorkChangReceiver = new NetworkConnectChangedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onDestroy; a receiver left registered after the
        // activity is destroyed is reported by Android as leaked.
        registerReceiver(mNetWorkChangReceiver, intentFilter);
        Log.e(TAG, "注册网络状态监听广播: ");
        ActivityUtil.addActivity(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again after each return from the stopped state, and EventBus throws if an
        // already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Checking on every resume means a hook can fire again with an unchanged state, not only
        // on a transition.
        hasNetWork(NetworkUtil.isConnected(this));
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration lasts from onStart until here, so events are also delivered while the
        // activity is stopped.
        EventBus.getDefault().unregister(this);

        if (mNetWorkChangReceiver != null)
            this.unregisterReceiver(mNetWorkChangReceiver);

        ActivityUtil.removeActivity(this);
    }

    /**
     * 网络连接状态监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        hasNetWork(event.isConnected());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(EmptyEvent event) {

    }

    /**
     * Example: with mCheckNetwork true and isCon false, onNetworkDisConnected runs; with
     * mCheckNetwork false, nothing runs whatever isCon is.
     */
    protected void hasNetWork(boolean isCon) {
        if (isCheckNetWork()) {
            if (isCon) {
                LogUtils.d("有网络可用");
                onNetworkConnected();

            } else {
                LogUtils.d("网络不可用，请检查设置");
                onNetworkDisConnected();
            }
        }
    }


    public boolean isCheckNetWork() {
        return mCheckNetwork;
    }

    /**
     * Called on the main thread from onResume or a NetworkChangeEvent, so it can be called several
     * times in a row for the same state.
     */
    protected abstract void onNetworkConnected();

    protected abstract void onNetworkDisConnected();


}
