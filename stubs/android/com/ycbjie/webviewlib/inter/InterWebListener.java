// Stand-in for YCWebView's InterWebListener: page events reported by X5WebChromeClient and JsX5WebViewClient.
package com.ycbjie.webviewlib.inter;

public interface InterWebListener {
    void hindProgressBar();

    void showErrorView(int type);

    void startProgress(int newProgress);

    void showTitle(String title);
}
