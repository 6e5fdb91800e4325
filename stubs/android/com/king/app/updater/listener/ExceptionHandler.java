// Stand-in for the AppUpdater helper ExceptionHandler.
package com.king.app.updater.listener;

public interface ExceptionHandler {
    void onException(Exception e);
}
