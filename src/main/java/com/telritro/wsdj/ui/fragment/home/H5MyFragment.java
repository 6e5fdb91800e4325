/*
 * Shows a personal home web page in a pull-to-refresh WebView and acts as the presenter's view for
 * app version checks. initView loads my_url through setWebView, which applies shared settings,
 * keeps clicked links inside the same WebView, cancels loads on SSL errors and registers a
 * JsAction_Zw bridge under the name "action". checkAppUpdate and isHaveUpdateVersion both request
 * version info with argument "2". They first set isCheckVersion, which getUpdateInfo reads when
 * the answer arrives to decide between reporting to the listener and showing a dialog or toast.
 * Public methods for logout, token expiry, sub-page navigation and reload are available to other
 * callers.
 */
package com.telritro.wsdj.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.telritro.coremodule.base.bean.BaseBean;
import com.telritro.coremodule.base.fragment.BaseFragment;
import com.telritro.coremodule.utils.FlashBucket;
import com.telritro.wsdj.R;
import com.telritro.wsdj.base.Constants;
import com.telritro.wsdj.bean.ZwUpdateVersionBean;
import com.telritro.wsdj.event.RefreshH5MyEvent;
import com.telritro.wsdj.listener.OnHaveUpdateVersionListener;
import com.telritro.wsdj.network.AppOkHttpManager;
import com.telritro.wsdj.ui.activity.SubPageActivity;
import com.telritro.wsdj.ui.fragment.UpdateDialogFragment;
import com.telritro.wsdj.ui.h5.H5LoginActivity;
import com.telritro.wsdj.ui.h5.JsAction_Zw;
import com.telritro.wsdj.ui.h5.update.H5MyContract;
import com.telritro.wsdj.ui.h5.update.H5MyPresenter;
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
 * 我的home页面
 */

public class H5MyFragment extends BaseFragment<H5MyPresenter> implements H5MyContract.View {

    /**
     * Filled in by H5MyFragment_ViewBinding and set to null in onDestroy, which is why most users
     * check it for null first.
     */
    @BindView(R.id.tbs_webView)
    WebView tbsWebView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds the most recent logout confirmation dialog built by exitLogin.
     */
    private BaseCircleDialog circleDialog;
    /**
     * Holds the most recent token-expired dialog built by exitGoLogin.
     */
    private BaseCircleDialog exitLoginDialog;
    /**
     * Receives the result of a check started by isHaveUpdateVersion. When it is null,
     * getUpdateInfo reports nothing in that mode.
     */
    private OnHaveUpdateVersionListener listener;
    /**
     * Base page address. onRefreshEvent appends a fragment only for one load, and deleteString
     * then strips it off again.
     */
    private String my_url = Constants.REQUEST_URL + "/mySetting/myHomePage.html";

    /**
     * Replaced on every getUpdateInfo call by the server's list. Only its first entry is ever
     * compared with the installed version.
     */
    private List<ZwUpdateVersionBean.VersionInfo> updateVersionList = new ArrayList<>();
    /**
     * When true, getUpdateInfo reports to listener instead of showing a dialog or toast.
     * isHaveUpdateVersion sets it and checkAppUpdate clears it.
     */
    boolean isCheckVersion = false;

    public void setListener(OnHaveUpdateVersionListener listener) {
        this.listener = listener;
    }

    /**
     * Passes an empty argument Bundle, so nothing is read from the arguments.
     */
    public static H5MyFragment newInstance() {
        Bundle args = new Bundle();
        H5MyFragment fragment = new H5MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        // The same layout as ZwTBSFragment, providing tbs_webView inside smartRefreshLayout.
        return R.layout.activity_tbs;
    }

    @Override
    protected void initView() {
        // Runs before tbsWebView is touched, so the base class setup is done before the page loads
        // and pull-to-refresh is wired.
        super.initView();

        Logger.d("我的h5地址:  = " + my_url);
        setWebView(my_url);

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (tbsWebView != null) {
                    tbsWebView.reload();
                }

                // Runs right after reload is requested, so the refresh indicator stops without
                // waiting for the page to finish loading.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * loadUrl is issued before settings and the client are applied. Each later call installs a
     * fresh WebViewClient and registers the bridge again under the same name.
     */
    private void setWebView(String url) {
        //加载url
        tbsWebView.loadUrl(url);

        //设置WebView属性
        WebViewUtil.getInstance().setWebSetting(tbsWebView);

        //设置WebViewClient
        tbsWebView.setWebViewClient(new WebViewClient() {
            // Returns true for every URL, so the WebView's default handling is skipped and the URL
            // is loaded into this same view. When offline a toast appears first, but the load
            // still happens. A null URL is simply consumed.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) {
                    Logger.d("拦截的url = " + url);
                    if (NetworkUtils.isConnected()) {
                        view.loadUrl(url);
                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.no_connection));
                        view.loadUrl(url);
                    }

                }

                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops any page whose certificate check fails instead of
                // loading it.
                handler.cancel();
            }

        });


        //设置Js调用java
        tbsWebView.addJavascriptInterface(new JsAction_Zw(this), "action");
    }

    //退出登录
    public void exitLogin() {
        // The dialog cannot be dismissed by tapping outside. Confirm runs exitAppLogin and cancel
        // only closes it.
        circleDialog = new CircleDialog.Builder()
                .setTitle(getString(R.string.quit_tips))
                .setTitleColor(getResources().getColor(R.color.black))
                .setText(getString(R.string.quit_login))
                .setTextColor(getResources().getColor(R.color.black))
                .setWidth(0.8f)
                .setCancelable(false)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitAppLogin();
                    }
                })
                .setNegative("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).show(getChildFragmentManager());
    }

    private void exitAppLogin() {
        // The steps run in order: clear the token, open the login screen, finish this activity,
        // then cancel network calls. An exception shows a failure toast, and any steps already
        // done stay done.
        try {
            //清除token
            AppManagerUtil.clearZwToken();

            //点击确定退出当前账号
            Intent intent = new Intent(mActivity, H5LoginActivity.class);
            mActivity.startActivity(intent);
            mActivity.finish();

            // Cancels every queued and running call on the dispatcher of the client returned by
            // AppOkHttpManager.init(), so requests from the old session stop.
            AppOkHttpManager.init().dispatcher().cancelAll();

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("退出失败");
        }
    }

    /**
     * The contract's loading callbacks are left empty, so presenter requests show no indicator in
     * this fragment.
     */
    @Override
    public void closeLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showLoading() {

    }

    /**
     * 清除缓存
     */
    private void toCleanWebCache() {
        // clearCache(true) also removes cached files on disk. The toast appears only when the view
        // still exists.
        if (tbsWebView != null) {
            tbsWebView.clearCache(true);
            tbsWebView.clearHistory();
            ToastUtils.showShort("已清理缓存");
        }
    }

    @Override
    public void onDestroy() {
        // After this, the null checks in refresh, toCleanWebCache and exitActivity turn those
        // calls into no-ops.
        super.onDestroy();

        if (tbsWebView != null) {
            tbsWebView.clearCache(true);
            tbsWebView = null;
        }
    }

    //网页可后退时后退，否则关闭页面
    private boolean exitActivity() {
        // Returns false when it stepped back in the page history or there is no view, and true
        // only when it finished the activity.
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

    @Override
    protected H5MyPresenter getPresenter() {
        // The presenter gets the host activity and this fragment as its view.
        return new H5MyPresenter(mActivity, this);
    }

    @Override
    public void getUpdateInfo(BaseBean<ZwUpdateVersionBean> bean) {
        // bean.getData() must not be null, otherwise this log line throws before anything else
        // runs.
        Logger.d("返回的App更新信息 = " + bean.getData().toString());

        // Round-trips the data through JSON to get a typed ZwUpdateVersionBean, whatever object
        // type BaseBean's data was parsed into.
        ZwUpdateVersionBean appUpdate = GsonUtils.fromJson(GsonUtils.toJson(bean.getData()), ZwUpdateVersionBean.class);
        updateVersionList = appUpdate.getList();
        // In check mode, with installed code 12, a first entry with code 13 reports true and code
        // 12 reports false. An empty or null list reports nothing at all.
        if (isCheckVersion) {
            if (updateVersionList != null && updateVersionList.size() > 0) {
                ZwUpdateVersionBean.VersionInfo info = updateVersionList.get(0);
                int appVersionCode = AppUtils.getAppVersionCode(AppUtils.getAppPackageName());
                if (listener != null) {
                    if (appVersionCode < info.getCode()) {
                        // The listener's return value is only written to the log.
                        Logger.d("有新版本: " + listener.onHaveUpdateVersion(true));
                    } else {
                        Logger.d("有新版本: " + listener.onHaveUpdateVersion(false));
                    }
                }
            }
        } else {
            //检测更新按钮
            if (updateVersionList != null && updateVersionList.size() > 0) {
                // In button mode, an empty or null list shows a toast saying there is no update
                // information.
                ZwUpdateVersionBean.VersionInfo info = updateVersionList.get(0);
                updateVersion(info);
            } else {
                ToastUtils.showShort("暂无更新信息");
            }
        }
    }

    private void updateVersion(ZwUpdateVersionBean.VersionInfo info) {
        // The comparison is strict. Equal codes count as up to date, and only a larger server code
        // opens the dialog.
        int appVersionCode = AppUtils.getAppVersionCode(AppUtils.getAppPackageName());
        if (appVersionCode < info.getCode()) {
            //有最新版本 弹出更新对话框
            Bundle bundle = new Bundle();
            bundle.putSerializable(UpdateDialogFragment.INTENT_KEY, info);
            UpdateDialogFragment updateDialogFragment = UpdateDialogFragment.newInstance(bundle);
            // The cast requires mActivity to be a FragmentActivity. The VersionInfo reaches the
            // dialog serialised under UpdateDialogFragment.INTENT_KEY.
            updateDialogFragment.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "dialog");
        } else {
            //没有最新版本 提示当前已是最新版本
            ToastUtils.showShort(R.string.str_latestVersion);
        }
    }

    //主界面跳转
    public void goSubPage(String type) {
        // The type is stored in FlashBucket under SubPageActivity.type before the activity starts,
        // instead of being passed as an Intent extra.
        FlashBucket.instance().put(SubPageActivity.type, type);
        ActivityUtils.startActivity(SubPageActivity.class);
    }

    //刷新界面
    public void refreshPage() {
        // Reloads whatever page is currently shown, which may differ from my_url after in-page
        // navigation.
        tbsWebView.reload();
    }

    /**
     * EventBus delivers this on the main thread. For example, base plus "#completeCertification"
     * is loaded, then my_url goes back to base, so repeated events never stack fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshH5MyEvent event) {
        my_url = my_url + "#completeCertification";
        setWebView(my_url);
        deleteString();
    }

    private void deleteString() {
        // replace removes every occurrence, not just the one appended by onRefreshEvent.
        String url = my_url.replace("#completeCertification", "");
        Logger.d("onRefreshEvent 字符串移除: " + url);
        my_url = url;
    }

    public void exitGoLogin() {
        // Offers only a confirm button and cannot be dismissed otherwise. Confirm calls
        // AppManagerUtil.exitZwApp.
        exitLoginDialog = new CircleDialog.Builder()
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

    public void checkAppUpdate() {
        // The flag is set before the request because getUpdateInfo reads it only when the answer
        // arrives. If both methods are called before a reply, the last call's mode applies to
        // every answer.
        isCheckVersion = false;
        mPresenter.checkAppVersion("2");
    }

    public void isHaveUpdateVersion() {
        // Same request as checkAppUpdate, but the answer goes to listener with no dialog or toast.
        isCheckVersion = true;
        mPresenter.checkAppVersion("2");
    }

}
