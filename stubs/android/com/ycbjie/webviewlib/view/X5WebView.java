// Stand-in for YCWebView's X5WebView: installs its own X5WebChromeClient and JsX5WebViewClient.
package com.ycbjie.webviewlib.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;
import com.ycbjie.webviewlib.base.X5WebChromeClient;
import com.ycbjie.webviewlib.client.JsX5WebViewClient;

public class X5WebView extends BridgeWebView {
    private X5WebChromeClient x5WebChromeClient;
    private JsX5WebViewClient x5WebViewClient;

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        setWebChromeClient(new X5WebChromeClient(this, c instanceof Activity ? (Activity) c : null));
        setWebViewClient(new JsX5WebViewClient(this, context));
    }

    /** The installed client is the one getX5WebViewClient() returns. */
    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        if (client instanceof JsX5WebViewClient) x5WebViewClient = (JsX5WebViewClient) client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        if (client instanceof X5WebChromeClient) x5WebChromeClient = (X5WebChromeClient) client;
    }

    public X5WebChromeClient getX5WebChromeClient() {
        return x5WebChromeClient;
    }

    public JsX5WebViewClient getX5WebViewClient() {
        return x5WebViewClient;
    }
}
