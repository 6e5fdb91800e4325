/*
 * Shows a web page in an X5 web view, on a screen with a back button and a centered title. On init
 * the URL is read from FlashBucket under Constants.SCAN_URL, and when it is missing or empty the
 * web view stays blank. Back, whether from the key or the ll_back button, first steps back through
 * the page history and leaves the screen only when there is none. The page can reach native code
 * through a JsAction_Zw object registered under the name action.
 */
package com.telritro.wsdj.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.telritro.coremodule.utils.FlashBucket;
import com.telritro.wsdj.R;
import com.telritro.wsdj.base.Constants;
import com.telritro.wsdj.base.activity.BaseNoTitleActivity;
import com.telritro.wsdj.event.RefreshH5MyEvent;
import com.telritro.wsdj.event.RefreshHomeEvent;
import com.telritro.wsdj.ui.h5.JsAction_Zw;
import com.telritro.wsdj.utils.WebViewUtil;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebView;
import com.ycbjie.webviewlib.base.X5WebChromeClient;
import com.ycbjie.webviewlib.inter.InterWebListener;
import com.ycbjie.webviewlib.view.BridgeWebView;
import com.ycbjie.webviewlib.view.X5WebView;
import com.ycbjie.webviewlib.widget.WebProgress;

import org.greenrobot.eventbus.EventBus;

public class GoH5Activity extends BaseNoTitleActivity {

    public static String home_url;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.x5_webView)
    X5WebView x5WebView;
    @BindView(R.id.webProgress)
    WebProgress webProgress;

    /**
     * FlashBucket key that goSubPage writes to.
     */
    public static String type = "type_url";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_go;
    }

    /**
     * Only progress is used: each progress value from the chrome and web view clients moves
     * webProgress, while the title, error and hide callbacks do nothing.
     */
    private InterWebListener interWebListener = new InterWebListener() {
        @Override
        public void hindProgressBar() {

        }

        @Override
        public void showErrorView(int type) {

        }

        @Override
        public void startProgress(int newProgress) {
            webProgress.setWebProgress(newProgress);
        }

        @Override
        public void showTitle(String title) {

        }

    };

    @Override
    protected void init() {
        super.init();
        // Null and empty are both treated as no URL, so init returns before any client or
        // JavaScript interface is set up.
        String webUrl = FlashBucket.instance().get(Constants.SCAN_URL,"");
        if(webUrl == null || TextUtils.isEmpty(webUrl)){
           return;
        }

        initView(webUrl);

    }

    private void initView(String webUrl) {

        x5WebView.loadUrl(webUrl);

        Logger.d("home_url: " + webUrl );

        MyX5WebChromeClient myX5WebChromeClient = new MyX5WebChromeClient(x5WebView, this);
        x5WebView.setWebChromeClient(myX5WebChromeClient);

        x5WebView.getX5WebChromeClient().setWebListener(interWebListener);
        x5WebView.getX5WebViewClient().setWebListener(interWebListener);

        x5WebView.addJavascriptInterface(new JsAction_Zw(this), "action");

    }

    @Override
    protected void onDestroy() {
        // Null checks guard both steps, and the field is set to null at the end so this activity
        // does not use the view again.
        if (x5WebView != null) {
            x5WebView.destroy();
        }
        super.onDestroy();
        if (x5WebView != null) {
            x5WebView.clearCache(true);
            x5WebView = null;
        }
    }

    private class MyX5WebChromeClient extends X5WebChromeClient {
        public MyX5WebChromeClient(BridgeWebView webview, Activity activity) {
            super(webview, activity);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Titles that are empty or that appear inside the current URL are ignored; e.g. if the
            // URL ends with page/a.html and the reported title is page/a.html it is skipped, while
            // a title of Orders is shown.
            if(!TextUtils.isEmpty(title) && !view.getUrl().contains(title)){
                // Guards against a title arriving after the bound views were cleared.
                if(tvCenterTitle != null){
                    tvCenterTitle.setText(title);
                }
            }

        }
    }

    private void exitActivity() {
        if (x5WebView != null) {

            // When there is no history, the page's finishPage JavaScript is called and a
            // RefreshHomeEvent is posted before the activity finishes.
            if (x5WebView.canGoBack()) {
                x5WebView.goBack();

            } else {
                WebViewUtil.getInstance().getWebView(this,x5WebView).quickCallJs("finishPage");
                EventBus.getDefault().post(new RefreshHomeEvent());
                finish();
            }
        }
    }

    @OnClick({R.id.iv_more, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            // The more button finishes at once, without going back through history or posting
            // RefreshHomeEvent.
            case R.id.iv_more:
                finish();
                break;
        }
    }

    private void toCopy(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Activity.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, content);
        clipboard.setPrimaryClip(clip);

        ToastUtils.showShort("复制成功");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed here, even when x5WebView is null and exitActivity does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            exitActivity();

            return true;

        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    //跳转到子处理界面
    public void goSubPage(String url){

        // Stores the URL under the type key and opens another GoH5Activity on top of this one.
        FlashBucket.instance().put(type,url);
        ActivityUtils.startActivity(GoH5Activity.class);

    }

    public void goMainPage(){
        // Posts RefreshH5MyEvent and opens MainActivity but, unlike goMain, leaves this activity
        // running.
        EventBus.getDefault().post(new RefreshH5MyEvent());
        ActivityUtils.startActivity(MainActivity.class);
    }

    //跳转到主界面
    public void goMain(){
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }

    //结束改界面
    public void finishSubPage(){
        finish();
    }
}
