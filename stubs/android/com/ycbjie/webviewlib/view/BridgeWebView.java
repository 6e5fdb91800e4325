// Stand-in for YCWebView's BridgeWebView: the X5 WebView, inflatable from XML.
package com.ycbjie.webviewlib.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class BridgeWebView extends WebView {
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
