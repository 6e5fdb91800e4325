/*
 * Reacts to connectivity broadcasts by posting the current connected state as a NetworkChangeEvent
 * on the default EventBus. When the device is offline, it also drops all HTTP requests through
 * AppManagerUtil.
 */
package com.telritro.wsdj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telritro.wsdj.event.NetworkChangeEvent;
import com.telritro.wsdj.utils.app.AppManagerUtil;

import org.greenrobot.eventbus.EventBus;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkConnect";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "onReceive: ");
        boolean netWorkState = NetworkUtil.isConnected(context);
        Log.e(TAG, "onReceive: onReceive: 当前网络 " + netWorkState);

        EventBus.getDefault().post(new NetworkChangeEvent(netWorkState));
        // The event is posted before any requests are removed.
        cancelRequestsIfOffline(netWorkState);

    }

    private void cancelRequestsIfOffline(boolean netWorkState) {

        // Only the offline case acts; regaining a connection removes nothing.
        if (!netWorkState){
            //没网络时断开所有的网络连接
            AppManagerUtil.removeAllHttp();
        }
    }
}
