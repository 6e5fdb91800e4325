// Stand-in for the AppUpdater helper ExceptionHandlerHelper: the default handler logs the exception.
package com.king.app.updater.listener;

import android.util.Log;

public class ExceptionHandlerHelper {
    private static final ExceptionHandler HANDLER = e -> Log.w("AppUpdater", e);

    public static ExceptionHandler getInstance() {
        return HANDLER;
    }
}
