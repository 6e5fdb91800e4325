/*
 * Thin alias for NetWorkUtils.isNetworkAvailable that returns the same answer.
 */
package com.telritro.wsdj.receiver;

import android.content.Context;

import com.telritro.coremodule.net.NetWorkUtils;

public class NetworkUtil {

    public static boolean isConnected(Context context) {
        return NetWorkUtils.isNetworkAvailable(context);
    }
}
