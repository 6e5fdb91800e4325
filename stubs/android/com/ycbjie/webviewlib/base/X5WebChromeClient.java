// Stand-in for YCWebView's X5WebChromeClient: reports progress and title, and serves a page's file input via the system picker.
package com.ycbjie.webviewlib.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.ycbjie.webviewlib.inter.InterWebListener;
import com.ycbjie.webviewlib.view.BridgeWebView;

public class X5WebChromeClient extends WebChromeClient {
    public static final int FILE_CHOOSER_RESULT_CODE = 1;
    public static final int FILE_CHOOSER_RESULT_CODE_5 = 2;

    private final Activity activity;
    private InterWebListener webListener;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    public X5WebChromeClient(BridgeWebView webView, Activity activity) {
        this.activity = activity;
    }

    public void setWebListener(InterWebListener listener) {
        this.webListener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (webListener == null) return;
        webListener.startProgress(newProgress);
        if (newProgress >= 100) webListener.hindProgressBar();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (webListener != null) webListener.showTitle(title);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        uploadMessage = callback;
        if (!startPicker(acceptType, false, FILE_CHOOSER_RESULT_CODE)) uploadMessage(null, Activity.RESULT_CANCELED);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        if (uploadMessageAboveL != null) uploadMessageAboveL.onReceiveValue(null);
        uploadMessageAboveL = callback;
        String[] types = params == null ? null : params.getAcceptTypes();
        boolean multiple = params != null && params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
        if (startPicker(types != null && types.length > 0 ? types[0] : null, multiple, FILE_CHOOSER_RESULT_CODE_5)) return true;
        uploadMessageAboveL = null;
        return false;
    }

    private boolean startPicker(String acceptType, boolean multiple, int requestCode) {
        if (activity == null) return false;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(acceptType != null && acceptType.contains("/") ? acceptType : "*/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
        return true;
    }

    /** Hands the picked file (or null when cancelled) to the page's openFileChooser callback. */
    public void uploadMessage(Intent intent, int resultCode) {
        if (uploadMessage == null) return;
        uploadMessage.onReceiveValue(intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData());
        uploadMessage = null;
    }

    /** Hands the picked files (or null when cancelled) to the page's onShowFileChooser callback. */
    public void uploadMessageForAndroid5(Intent intent, int resultCode) {
        if (uploadMessageAboveL == null) return;
        Uri[] result = null;
        if (intent != null && resultCode == Activity.RESULT_OK) {
            ClipData clip = intent.getClipData();
            if (clip != null) {
                result = new Uri[clip.getItemCount()];
                for (int i = 0; i < result.length; i++) result[i] = clip.getItemAt(i).getUri();
            } else if (intent.getData() != null) {
                result = new Uri[]{intent.getData()};
            }
        }
        uploadMessageAboveL.onReceiveValue(result);
        uploadMessageAboveL = null;
    }
}
