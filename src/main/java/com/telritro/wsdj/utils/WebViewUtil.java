/*
 * Keeps one shared instance that remembers a WebView and an Activity and calls JavaScript
 * functions on that page. Callers register both through initWebView or one of its two identical
 * variants, may apply setWebSetting, and then call quickCallJs. quickCallJs builds a
 * "javascript:name(args)" string, quoting each argument unless it parses as JSON, and runs it with
 * the call that matches the SDK level. Because the instance is shared, each registration replaces
 * the WebView and Activity for every caller.
 */
package com.telritro.wsdj.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewUtil {
    /**
     * Held weakly, so the shared instance does not by itself keep the Activity reachable; get()
     * returns null once the Activity has been collected.
     */
    private WeakReference<Activity> mContext;
    private WebView tbsWebView;

    private WebViewUtil() {
    }

    public static WebViewUtil getInstance() {
        return WebViewUtil.SingleHelper.instance;
    }


    public WebViewUtil initWebView(Activity mContext, WebView webView) {
        this.tbsWebView = webView;
        this.mContext = new WeakReference<>(mContext);
        return this;
    }

    public WebView getWebView() {
        return tbsWebView;
    }

    /**
     * Has the same effect as initWebView: it replaces both stored references and returns the
     * shared instance.
     */
    public WebViewUtil getWebView(Activity mContext, WebView webView) {
        this.tbsWebView = webView;
        this.mContext = new WeakReference<>(mContext);
        return this;
    }

    /*
    第二种插件声明
     */
    public WebViewUtil getWebViewNew(Activity mContext, WebView webView) {
        this.tbsWebView = webView;
        this.mContext = new WeakReference<>(mContext);
        return this;
    }

    /**
     * Also replaces the stored WebView, which is enough for loadJs, but evaluateJs still needs an
     * Activity stored by one of the registration methods.
     */
    public void setWebSetting(WebView webView) {
        this.tbsWebView = webView;
        //声明webSettings 用来存储设置

        WebSettings webSettings = webView.getSettings();

        // 允许使用js
        webSettings.setJavaScriptEnabled(true);

        // 允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 允许访问文件（包括assets下的）
        webSettings.setAllowFileAccess(true);

        // 提高渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 使用缓存的方式：LOAD_CACHE_ELSE_NETWORK，这就是从缓存中加载，如果没有在从网络上加载
        //可以设置缓存的模式来设置本地缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // 不显示缩放控件
        webSettings.setDisplayZoomControls(false);
        //是否允许打开数据库，true是允许
        webSettings.setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 设置数据库路径
        webSettings.setDatabasePath(tbsWebView.getContext().getFilesDir().getAbsolutePath() + "cache/");
        // 设置缓存路径
        webSettings.setAppCachePath(tbsWebView.getContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        // 1024 * 1024 * 100 = 104,857,600 bytes, a 100 MB cap.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 100);
        webSettings.setAppCacheEnabled(true);
        //设置滚动条
        this.tbsWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        this.tbsWebView.setVerticalScrollBarEnabled(true); //垂直显示
        //加载https页面中的http图片
        //支持https、http模式混合
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //安卓5.0中默认禁止混合内容，需要设置webView可以访问混合模式
            this.tbsWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //兼容模式: 允许http图片等, 不允许http脚本
        }


    }


    private static class SingleHelper {
        /**
         * JVM class initialization creates this once, when getInstance first loads SingleHelper.
         */
        private static WebViewUtil instance = new WebViewUtil();
    }

    public void quickCallJs(String method, String... params) {
        // A null callback means any value the script returns is discarded.
        quickCallJs(method, null, params);
    }

    public void quickCallJs(String method, ValueCallback<String> callback, String... params) {

        StringBuilder stringBuilder = new StringBuilder();

        //命令前缀
        stringBuilder.append("javascript:");
        //方法名
        stringBuilder.append(method);

        // With method "show" and params ("a", "{\"k\":1}") this builds javascript:show("a" ,
        // {"k":1}); with no params it builds javascript:show().
        if (params == null || params.length == 0) {
            stringBuilder.append("()");
        } else {
            //方法参数
            stringBuilder.append("(");
            stringBuilder.append(concat(params));
            stringBuilder.append(")");
        }
        //回调JS
        callJs(stringBuilder.toString(), callback);


    }

    //回调JS
    private void callJs(String js, ValueCallback<String> callback) {
        // On API 19 and above evaluateJavascript is used and can report a result; below that
        // loadUrl runs the script, and the callback is never called.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            evaluateJs(js, callback);
        } else {
            loadJs(js);
        }
    }

    //4.4以下js接口加载
    private void loadJs(String js) {
        getWebView().loadUrl(js);
    }

    //4.4以上js接口加载
    private void evaluateJs(final String js, final ValueCallback<String> callback) {
        //在UI线程中执行js
        mContext.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The WebView is checked again when the runnable runs; if it is null nothing
                // executes and the callback is not invoked.
                if (tbsWebView != null)
                    tbsWebView.evaluateJavascript(js, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (callback != null) {
                                callback.onReceiveValue(value);
                            }
                        }
                    });
            }
        });
    }

    private static String concat(String... text) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < text.length; i++) {
            String s = text[i];
            if (!isJson(s)) {
                // Non-JSON values become quoted, escaped JS string literals; a null argument
                // becomes the string "null" in quotes.
                stringBuilder.append(JSONObject.quote(String.valueOf(s)));
            } else {
                stringBuilder.append(s);
            }
            if (i != text.length - 1) {
                stringBuilder.append(" , ");
            }

        }

        return stringBuilder.toString();
    }

    static boolean isJson(String str) {
        boolean result = false;
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            // A leading '[' selects array parsing and anything else object parsing, so bare
            // numbers, true or "null" are treated as non-JSON and get quoted.
            if (str.startsWith("[")) {
                new JSONArray(str);
            } else {
                new JSONObject(str);
            }

            result = true;
        } catch (JSONException e) {

        }
        return result;
    }


}
