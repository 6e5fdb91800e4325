/*
 * Shows a home web page in a pull-to-refresh WebView and acts as the view for ZwHomePresenter.
 * initView adds "?ishome=1" to home_url and loads it through setWebView. That client sends each
 * clicked link to HomeUrlActivity while online, so this view stays on the home page, and it also
 * registers a JsAction_Zw bridge under "action". Public methods open sub-pages, reload the home
 * page, show a token-expired dialog and start scanning after checking storage and camera
 * permissions.
 */
package com.telritro.wsdj.ui.fragment.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.telritro.coremodule.base.bean.BaseBean;
import com.telritro.coremodule.base.fragment.BaseFragment;
import com.telritro.coremodule.utils.FlashBucket;
import com.telritro.wsdj.R;
import com.telritro.wsdj.base.Constants;
import com.telritro.wsdj.event.RefreshHomeEvent;
import com.telritro.wsdj.presenter.home.ZwHomeContract;
import com.telritro.wsdj.presenter.home.ZwHomePresenter;
import com.telritro.wsdj.ui.activity.SubPageActivity;
import com.telritro.wsdj.ui.h5.HomeUrlActivity;
import com.telritro.wsdj.ui.h5.JsAction_Zw;
import com.telritro.wsdj.ui.scan.ScanActivity;
import com.telritro.wsdj.utils.SPUtil;
import com.telritro.wsdj.utils.StringUtil;
import com.telritro.wsdj.utils.WebViewUtil;
import com.telritro.wsdj.utils.app.AppManagerUtil;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 政务Fragment
 */

public class ZwTBSFragment extends BaseFragment<ZwHomePresenter> implements ZwHomeContract.View {

    @BindView(R.id.tbs_webView)
    WebView tbsWebView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout refreshLayout;
    private BaseCircleDialog circleDialog;
    /**
     * Extended with "?ishome=1" in initView. refreshPage and onRefreshEvent reuse that extended
     * value.
     */
    private String home_url = Constants.REQUEST_URL + "index.html";

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.activity_tbs;
    }

    @Override
    protected ZwHomePresenter getPresenter() {
        // The presenter gets the host activity and this fragment as its view.
        return new ZwHomePresenter(mActivity, this);
    }

    @Override
    protected void initView() {
        super.initView();

        //追加首页参数
        home_url = home_url + "?ishome=1";
        Logger.d("工作台url = " + home_url);
        setWebView(home_url);

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (tbsWebView != null) {
                    tbsWebView.reload();
                }
                // Runs right after reload is requested, without waiting for the page to finish
                // loading.
                refreshLayout.finishRefresh();
            }
        });
    }

    private void getHome() {
        // Asks the presenter only when a non-empty token is stored. The answer arrives in
        // getHomeResult.
        String token = SPUtil.getInstance().getToken();
        if (StringUtil.isNotEmpty(token)) {
            mPresenter.getHome(token);
        }
    }

    /**
     * Each call loads the URL, applies shared settings, installs a new WebViewClient and registers
     * the bridge again under the same name.
     */
    private void setWebView(String url) {
        //加载url
        tbsWebView.loadUrl(url);

        //设置WebView属性
        WebViewUtil.getInstance().setWebSetting(tbsWebView);

        //设置WebViewClient
        tbsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) {
                    Logger.d("拦截的url = " + url);
                    if (NetworkUtils.isConnected()) {
                        FlashBucket.instance().put(HomeUrlActivity.url, url);
                        ActivityUtils.startActivity(HomeUrlActivity.class);
                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.no_connection));
                        view.loadUrl(url);
                    }

                }

                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops any page whose certificate check fails.
                handler.cancel();
            }

        });


        //设置Js调用java
        tbsWebView.addJavascriptInterface(new JsAction_Zw(this), "action");
    }


    /**
     * The loading callbacks are left empty, so presenter requests show no indicator here.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void showContent() {

    }

    /**
     * 清除缓存
     */
    private void toCleanWebCache() {
        // clearCache(true) also removes cached files on disk. Nothing happens after onDestroy has
        // nulled the view.
        if (tbsWebView != null) {
            tbsWebView.clearCache(true);
            tbsWebView.clearHistory();
            ToastUtils.showShort("已清理缓存");
        }
    }

    @Override
    public void onDestroy() {
        // Once the reference is null, the guarded methods in this class do nothing.
        super.onDestroy();

        if (tbsWebView != null) {
            tbsWebView.clearCache(true);
            tbsWebView = null;
        }
    }

    //网页可后退时后退，否则关闭页面
    private boolean exitActivity() {
        // Returns false after stepping back or when there is no view, and true only after
        // finishing the activity.
        if (tbsWebView != null) {
            if (tbsWebView.canGoBack()) {
                tbsWebView.goBack();
                return false;
            }
            mActivity.finish();
            return true;
        }
        return false;
    }

    public boolean onKeyDownChild(int keyCode, KeyEvent event) {
        // Ignores both keyCode and event and returns true for every key.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The result of getHome is received but not used.
     */
    @Override
    public void getHomeResult(BaseBean bean) {

    }

    //主界面跳转
    public void goSubPage(String type) {
        // The type is stored in FlashBucket under SubPageActivity.type before the activity starts.
        FlashBucket.instance().put(SubPageActivity.type, type);
        ActivityUtils.startActivity(SubPageActivity.class);
    }

    //刷新界面
    public void refreshPage() {
        // Loads home_url again rather than reloading, so the view returns to the home page and
        // gets a fresh client and bridge.
        setWebView(home_url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshHomeEvent event) {
        // For example, home_url plus "#refreshPage" is loaded, then home_url is stripped back, so
        // later loads and repeated events stay clean.
        home_url = home_url + "#refreshPage";
        Logger.d("onRefreshEvent 字符串拼接: " + home_url);
        setWebView(home_url);
        String url = home_url.replace("#refreshPage", "");
        Logger.d("onRefreshEvent 字符串移除: " + url);
        home_url = url;
    }

    public void exitGoLogin() {
        // Offers only a confirm button and cannot be dismissed otherwise. Confirm calls
        // AppManagerUtil.exitZwApp.
        circleDialog = new CircleDialog.Builder()
                .setTitle("温馨提示")
                .setSubTitle(getResources().getString(R.string.str_not_valid_token))
                .setTitleColor(getResources().getColor(R.color.black))
                .setWidth(0.8f)
                .setCancelable(false)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppManagerUtil.exitZwApp();
                    }
                })
                .show(getChildFragmentManager());
    }

    public void scan() {
        // Scanning starts here only when the permissions are already held.
        checkPermissions();
    }

    //跳转扫一扫
    private void goScan() {
        ActivityUtils.startActivity(ScanActivity.class);
    }

    private void checkPermissions() {
        // Below API 23 permissions are granted at install, so scanning starts at once. Otherwise,
        // if only the camera is missing, just CAMERA is requested with request code 0. The answer
        // then goes to the activity's permission callback, and goScan is not called here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查是否有存储和拍照权限
            List<String> permissions = null;
            if (mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions = new ArrayList<>();
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (mActivity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (permissions == null) {
                    permissions = new ArrayList<>();
                }
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions == null) {
                //全部权限都已获取
                goScan();
            } else {
                //请求权限方法
                String[] temp = new String[permissions.size()];
                // Copies the missing permissions into a correctly sized array, because
                // requestPermissions takes a String array.
                permissions.toArray(temp);
                mActivity.requestPermissions(temp, 0);
            }
        } else {
            goScan();
        }
    }

}
