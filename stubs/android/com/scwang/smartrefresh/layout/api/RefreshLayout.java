// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): what a refresh listener may call.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Stops the refresh spinner. */
    void finishRefresh();
}
