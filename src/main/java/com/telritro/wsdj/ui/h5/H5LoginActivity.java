/*
 * Shows the login web page in an X5 WebView and registers a JsAction_Zw bridge, built with this
 * activity, under the script name action. The public methods for the main screen, sub-pages,
 * registration, forgotten password and saving a base64 image are the entry points open to outside
 * callers. When a token is stored, initData asks the presenter for version info; getUpdateInfo
 * compares the first returned entry with the installed version code and, if it is newer, shows an
 * update dialog that can't be dismissed by touching outside it and whose button starts an
 * AppUpdater download. The download callback keeps ConstantUtil.isDownloading and an optional
 * progress bar in step with the download.
 */
package com.telritro.wsdj.ui.h5;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.miteza.dialogtool.DialogTool;
import com.telritro.coremodule.base.bean.BaseBean;
import com.telritro.coremodule.utils.FlashBucket;
import com.telritro.wsdj.R;
import com.telritro.wsdj.base.App;
import com.telritro.wsdj.base.Constants;
import com.telritro.wsdj.base.activity.BaseNoTitleActivity;
import com.telritro.wsdj.base.util.ConstantUtil;
import com.telritro.wsdj.bean.ZwUpdateVersionBean;
import com.telritro.wsdj.ui.activity.MainActivity;
import com.telritro.wsdj.ui.activity.SubPageActivity;
import com.telritro.wsdj.ui.activity.account.ZwUserForgetPwdActivity;
import com.telritro.wsdj.ui.activity.account.ZwUserRegisterActivity;
import com.telritro.wsdj.ui.h5.update.H5MyContract;
import com.telritro.wsdj.ui.h5.update.H5MyPresenter;
import com.telritro.wsdj.utils.DownloadImgUtil;
import com.telritro.wsdj.utils.SPUtil;
import com.telritro.wsdj.utils.WebViewUtil;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.UpdateCallback;
import com.king.app.updater.view.NumberProgressBar;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.ycbjie.webviewlib.client.JsX5WebViewClient;
import com.ycbjie.webviewlib.view.X5WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 第一次加载页面h5，交由h5页调用jsbridge控制页面跳转
 */
public class H5LoginActivity extends BaseNoTitleActivity<H5MyPresenter> implements H5MyContract.View {

    /**
     * Filled by H5LoginActivity_ViewBinding and nulled in onDestroy and by unbind, which is why
     * later uses check it for null.
     */
    @BindView(R.id.tbs_webView)
    X5WebView tbsWebView;
    /**
     * Login page address, built in init by appending login.html to Constants.REQUEST_URL.
     */
    private String wk_url;

    /**
     * Optional download progress bar; every use in updateCallback checks it for null first.
     */
    NumberProgressBar numberProgressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_login;
    }

    @Override
    protected void init() {
        super.init();

        // 登陆页h5
        wk_url = Constants.REQUEST_URL + "login.html";
        setWebView(wk_url);
    }

    @Override
    protected void initData() {
        // With no stored token no version check is made, so no update dialog can appear before a
        // token exists; the argument "2" is passed to the presenter as is.
        if (!TextUtils.isEmpty(SPUtil.getInstance().getToken())) {
            // 检测APP版本信息
            mPresenter.checkAppVersion("2");
        }
    }

    @Override
    protected H5MyPresenter getPresenter() {
        return new H5MyPresenter(mContext, this);
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void setWebView(String url) {
        Logger.d("登录页地址url: " + url);
        // Settings are applied before loadUrl, so the first load already uses them.
        WebViewUtil.getInstance().setWebSetting(tbsWebView);
        tbsWebView.loadUrl(url);

        // JsX5WebViewClient is subclassed only to override SSL error handling; every other event
        // keeps its own behavior.
        tbsWebView.setWebViewClient(new JsX5WebViewClient(tbsWebView, this) {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不加载页面
                handler.cancel();
            }
        });

        //绑定JS,与js交互实例(原生与js交互)
        JsAction_Zw jsAction = new JsAction_Zw(this);
        // Makes jsAction reachable from page script under the global name action.
        tbsWebView.addJavascriptInterface(jsAction, "action");
    }

    //清理缓存
    private void toCleanWebCache() {
        if (tbsWebView != null) {
            tbsWebView.clearCache(true);
            tbsWebView.clearHistory();
            ToastUtils.showShort("已清理缓存");
        }
    }

    private void toCopy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        //创建ClipData对象
        ClipData clipData = ClipData.newPlainText(null, text);
        //添加ClipData对象到剪切板中
        clipboard.setPrimaryClip(clipData);
        ToastUtils.showShort("复制成功");
    }


    @Override
    public void onDestroy() {
        // destroy runs before super.onDestroy, and the reference is nulled afterwards so any later
        // use sees null and skips the view.
        if (tbsWebView != null) {
            tbsWebView.destroy();
        }
        super.onDestroy();
        if (tbsWebView != null) {
            tbsWebView.clearCache(true);
            tbsWebView = null;
        }
        // The update dialog is cancelled so it does not outlive the activity.
        if (mUpdateDialog != null) {
            mUpdateDialog.cancel();
            mUpdateDialog = null;
        }
    }

    /*
     * 关闭当前页面
     */
    private void exitActivity() {
        this.finish();
    }

    /**
     * 首页
     */
    public void goMain() {
        // Finishes this activity after starting MainActivity, so pressing back on the main screen
        // does not return to login.
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }

    /**
     * 二级界面
     */
    public void goSubPage(String type) {
        // The type goes through the FlashBucket store under the key SubPageActivity.type instead
        // of an Intent extra, and then SubPageActivity is started.
        FlashBucket.instance().put(SubPageActivity.type, type);
        ActivityUtils.startActivity(SubPageActivity.class);
    }

    /**
     * 用户注册
     */
    public void goRegister() {
        // Starts registration on top of this activity, which stays on the back stack.
        ActivityUtils.startActivity(ZwUserRegisterActivity.class);
    }

    /**
     * 忘记密码
     */
    public void goForgetPwd() {
        ActivityUtils.startActivity(ZwUserForgetPwdActivity.class);
    }


    /**
     * 保存base64图片到手机相册
     */
    public void saveBase64Img(String base64Img) {
        checkStorePermission(base64Img);
    }

    /**
     * 检查动态权限 存储权限
     */
    private void checkStorePermission(String base64Img) {
        // From API 23 the storage permission is checked at runtime; if it is missing, it is
        // requested with request code 0 and this call saves nothing. Below API 23 the image is
        // saved at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (permissionList == null || permissionList.isEmpty()) {
                //权限都申请通过

                savePic(base64Img);
            } else {
                //权限授权
                String[] permissions = new String[permissionList.size()];
                permissionList.toArray(permissions);

                mContext.requestPermissions(permissions, 0);
            }
        } else {
            savePic(base64Img);
        }
    }

    /**
     * 保存base64图片
     */
    private void savePic(String base64Img) {
        // DownloadImgUtil saves the image with the application context and reports through the
        // callback: on success msg is shown as the saved location, on failure a fixed message is
        // shown.
        DownloadImgUtil.getInstance()
                .savePicture(App.getApp(), base64Img)
                .setCallBack(new DownloadImgUtil.onPicCallBackListener() {
                    @Override
                    public void callBack(boolean b, String msg) {
                        if (b) {
                            ToastUtils.showShort("图片已保存到" + msg);
                        } else {
                            ToastUtils.showShort("图片保存失败！");
                        }
                    }
                });
    }


    /**
     * List from the last version response; only its first entry is treated as the latest release.
     */
    private List<ZwUpdateVersionBean.VersionInfo> updateVersionList = new ArrayList<>();

    /**
     * 检测APP版本信息
     *
     * @param code
     */
    @Override
    public void getUpdateInfo(BaseBean<ZwUpdateVersionBean> bean) {
        Logger.d("返回的App更新信息 = " + bean.getData().toString());
        // 更新版本
        ZwUpdateVersionBean versionBean = GsonUtils.fromJson(GsonUtils.toJson(bean.getData()), ZwUpdateVersionBean.class);
        updateVersionList = versionBean.getList();
        // A null or empty list means no update. Otherwise entry 0 is compared by version code:
        // installed 12 against server 13 opens the dialog, and 13 against 13 does nothing.
        if (updateVersionList != null && updateVersionList.size() > 0) {
            ZwUpdateVersionBean.VersionInfo itemBean = updateVersionList.get(0);
            // app 设备当前版本 < 服务器最新版本，需要更新
            if (AppUtils.getAppVersionCode(AppUtils.getAppPackageName()) < itemBean.getCode()) {
                Logger.d("有新版本: true");
                // 检测版本号大小，弹出更新框
                updateVersion(itemBean);
            }
        }
    }

    /**
     * 检查版本号，需要时弹出更新框
     */
    private void updateVersion(ZwUpdateVersionBean.VersionInfo itemBean) {
        // An installed code equal to or higher than the server's shows the latest-version toast; a
        // lower one opens the update dialog.
        if (AppUtils.getAppVersionCode(AppUtils.getAppPackageName()) >= itemBean.getCode()) { // 已是最新版本啦
            ToastUtils.showShort(R.string.str_latestVersion);
        } else {
            updateDialog(itemBean);
        }
    }

    /**
     * While the update dialog is showing, back presses on the activity are ignored; otherwise
     * normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        // 更新App弹框处理
        if (null != mUpdateDialog && mUpdateDialog.isShowing()) {

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Kept as a field so onBackPressed can see whether it is showing and onDestroy can cancel it.
     */
    DialogTool mUpdateDialog;

    /**
     * 更新App弹框
     */
    private void updateDialog(ZwUpdateVersionBean.VersionInfo itemBean) {
        // Touching outside does not close the dialog; its title is "v" plus the version, its body
        // is the release notes, and the OK button starts the download and then dismisses it.
        mUpdateDialog = new DialogTool.Builder(this)
                .setView(R.layout.lib_update_app_dialog)
                .setGravity(DialogTool.DialogGravity.CENTER)
                .setStyle(R.style.DialogToolStyle_Top)
                .setAlpha(0f)
                .isClickOutSide(false)
                .setText(R.id.tv_title, "v" + itemBean.getVersion())
                .setText(R.id.tv_update_info, itemBean.getContent())
                .setOnClick(R.id.btn_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 下载App
                        String downloadUrl = itemBean.getUrl() + "?access_token=" + SPUtil.getInstance().getToken();
                        downloadApp(downloadUrl);

                        mUpdateDialog.dismiss();
                    }
                })
                .build();
        // Returning true for KEYCODE_BACK consumes that key, so the dialog can't be closed with
        // back; other keys are not consumed.
        mUpdateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK; //表示屏蔽了返回键
            }

        });
        mUpdateDialog.show();
    }

    /**
     * 下载App
     */
    private void downloadApp(String url) {
        // Built with the application context, and all progress and results are reported to
        // updateCallback.
        new AppUpdater.Builder()
                .serUrl(url)
                .setReDownload(true) // App更新已是最新版本，是否需要重新下载
                .setInstallApk(true) // 下载完毕后是否调用系统安装程序
                .setChannelId("CHANNEL_ID")
                .setChannelName("卓讯通") // 通知栏显示
                .setNotificationIcon(R.mipmap.app_logo) // 通知栏图标
                .setShowNotification(true) // 更新或出错时，是否显示通知栏提示
                .setShowPercentage(true) // 是否显示通知栏百分比数字
                .build(getApplicationContext())
                .setUpdateCallback(updateCallback)
                .start();
    }

    /**
     * App下载更新监听
     */
    private UpdateCallback updateCallback = new UpdateCallback() {

        // isDownloading true means AppUpdater reports a download already running, so the user is
        // told not to start another.
        @Override
        public void onDownloading(boolean isDownloading) {
            Logger.d("更新App onDownloading ");
            if (isDownloading) {
                ToastUtils.showShort("已经在下载中,请勿重复下载。");
            }

        }

        // Sets the shared ConstantUtil.isDownloading flag, which onFinish and onError set back to
        // false.
        @Override
        public void onStart(String url) {
            Logger.d("更新App onStart: " + url);
            // 标记下载中
            ConstantUtil.isDownloading = true;
            if (null != numberProgressBar) {
                numberProgressBar.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onProgress(int progress, int total, boolean isChange) {

            // Works only when isChange is set; the percent is rounded from progress/total×100, for
            // example progress 1536 of total 2048 gives 0.75×100 = 75, shown as 75%.
            if (isChange) {
                Logger.d("更新App onProgress : 下载进度更新 -> " + "progress = " + progress + "<-->total = " + total);
                int current = Math.round(progress * 1.0f / total * 100);
                String percentage = current + "%";
                Logger.d("下载进度更新 -> " + percentage);
                if (null != numberProgressBar) {
                    numberProgressBar.setProgress(current);
                    numberProgressBar.setMax(100);
                }
            }

        }

        @Override
        public void onFinish(File file) {
            Logger.d("更新App onFinish: " + file);
            // 标记下载结束
            ConstantUtil.isDownloading = false;
            if (null != numberProgressBar) {
                numberProgressBar.setVisibility(View.GONE);
            }

        }

        // Shows the exception message as a toast, then clears the flag and hides the bar as
        // onFinish does.
        @Override
        public void onError(Exception e) {
            Logger.d("更新App onError: " + e);
            ToastUtils.showShort(e.getMessage());

            // 标记下载结束
            ConstantUtil.isDownloading = false;
            if (null != numberProgressBar) {
                numberProgressBar.setVisibility(View.GONE);
            }

        }

        @Override
        public void onCancel() {
            Logger.d("更新App onCancel");
            if (null != numberProgressBar) {
                numberProgressBar.setVisibility(View.GONE);
            }

        }
    };
}
