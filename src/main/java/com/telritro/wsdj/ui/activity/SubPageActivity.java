/*
 * Shows a web page from the app's backend inside an X5 WebView and gives that page native
 * features: photo picking and multi-image upload, ID-card recognition from camera or album, face
 * results, saving images, version checks and navigation. The page reaches native code through a
 * JsAction_Zw object registered as "action", and results go back as JavaScript calls (getImgList,
 * get_cert_1, get_cert_2, getfaceResult and others). The relative page path goes from goSubPage
 * into FlashBucket under the static key type, and init reads it back. Batch upload state
 * (uploadUrl, selectedSize, uploadCount, uploadBase64) is set up in openPhotos, counted in
 * onActivityResult and consumed by the view-model observer, so openPhotos must run before request
 * 999 returns.
 */
package com.telritro.wsdj.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.telritro.coremodule.base.bean.BaseBean;
import com.telritro.coremodule.utils.FlashBucket;
import com.telritro.coremodule.utils.JsonUtil;
import com.telritro.coremodule.utils.LogUtils;
import com.telritro.wsdj.R;
import com.telritro.wsdj.base.App;
import com.telritro.wsdj.base.Constants;
import com.telritro.wsdj.base.activity.BaseNoTitleActivity;
import com.telritro.wsdj.base.util.ConstantUtil;
import com.telritro.wsdj.bean.UploadBean;
import com.telritro.wsdj.bean.ZwUpdateVersionBean;
import com.telritro.wsdj.event.FaceEvent;
import com.telritro.wsdj.event.RefreshH5MyEvent;
import com.telritro.wsdj.event.RefreshHomeEvent;
import com.telritro.wsdj.listener.OnHaveUpdateVersionListener;
import com.telritro.wsdj.ui.activity.account.ZwUserRegisterActivity;
import com.telritro.wsdj.ui.fragment.UpdateDialogFragment;
import com.telritro.wsdj.ui.h5.Glide4Engine;
import com.telritro.wsdj.ui.h5.JsAction_Zw;
import com.telritro.wsdj.ui.h5.update.H5MyContract;
import com.telritro.wsdj.ui.h5.update.H5MyPresenter;
import com.telritro.wsdj.ui.viewmodel.SubPageViewModel;
import com.telritro.wsdj.utils.ContentUriUtils;
import com.telritro.wsdj.utils.ConvertUtil;
import com.telritro.wsdj.utils.DownloadImgUtil;
import com.telritro.wsdj.utils.StringUtil;
import com.telritro.wsdj.utils.WebViewUtil;
import com.telritro.wsdj.utils.app.AppManagerUtil;
import com.kernal.passportreader.sdk.ThreadManager;
import com.kernal.passportreader.sdk.utils.DefaultPicSavePath;
import com.kernal.passportreader.sdk.utils.ImportRecog;
import com.kernal.passportreader.sdk.utils.ManageIDCardRecogResult;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.ycbjie.webviewlib.base.X5WebChromeClient;
import com.ycbjie.webviewlib.client.JsX5WebViewClient;
import com.ycbjie.webviewlib.inter.InterWebListener;
import com.ycbjie.webviewlib.view.X5WebView;
import com.ycbjie.webviewlib.widget.WebProgress;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import kernal.idcard.android.ResultMessage;
import kernal.idcard.camera.CardOcrRecogConfigure;
import kernal.idcard.camera.IBaseReturnMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter contract view so it can receive version-check replies, and as
 * IBaseReturnMessage so it can receive album ID-card recognition results.
 */
public class SubPageActivity extends BaseNoTitleActivity<H5MyPresenter> implements H5MyContract.View, IBaseReturnMessage {
    /**
     * Gets the result of isHaveUpdateVersion checks; while it is null, getUpdateInfo skips the
     * notification.
     */
    private OnHaveUpdateVersionListener listener;
    /**
     * Replaced by the server list on every getUpdateInfo call; only its first entry is ever read.
     */
    private List<ZwUpdateVersionBean.VersionInfo> updateVersionList = new ArrayList<>();
    /**
     * Request code for a system picture pick; its result path is passed to importPicToRecog.
     */
    public static final int REQUEST_SYSTEMPIC = 22;
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Face image from the latest FaceEvent, forwarded to the page as is.
     */
    private String imgData;
    private BaseCircleDialog circleDialog;
    /**
     * FlashBucket key shared by goSubPage (writer) and init (reader); because it is static, every
     * instance uses the same key.
     */
    public static String type = "type_url";
    /**
     * Created again on each importPicToRecog call, so only the latest recognition run is
     * referenced.
     */
    public ImportRecog importRecog;
    /**
     * 用于JS上传文件
     */
    private ValueCallback<Uri> mUploadMessage;
    @BindView(R.id.x5_webView)
    X5WebView x5WebView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.webProgress)
    WebProgress webProgress;
    /**
     * Holds the relative path read from FlashBucket until initView overwrites it with the full
     * address.
     */
    public static String home_url;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    private PopupMenu mPopupMenu;
    /**
     * Upload endpoint for the current batch; openPhotos sets it and the worker loop in
     * onActivityResult reads it.
     */
    private String uploadUrl = "";//多图上传
    /**
     * Selection limit passed to Matisse; replaced by each openPhotos call.
     */
    private int maxUploadSize = 9;
    /**
     * Number of paths Matisse returned; the observer compares uploadCount against it to detect the
     * last upload.
     */
    private int selectedSize = 0;//选中的图片
    /**
     * Reset in openPhotos. Example: with 3 images selected, the third non-null bean makes it equal
     * selectedSize and ends the batch.
     */
    private int uploadCount = 0;//已上传
    private SubPageViewModel viewModel;
    private BasePopupView loadingPopup;
    /**
     * Collects every uploaded bean of the current batch so all of them reach the page in a single
     * getImgList call; cleared in openPhotos.
     */
    private ArrayList<UploadBean> uploadBase64 = new ArrayList<>();

    public void setListener(OnHaveUpdateVersionListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_lib;
    }

    @Override
    protected void init() {
        super.init();
        // The view model is scoped to this activity, so its upload LiveData is observed only while
        // the activity is alive.
        viewModel = new ViewModelProvider(this).get(SubPageViewModel.class);
        // The default "" makes initView load Constants.REQUEST_URL with nothing appended.
        home_url = FlashBucket.instance().get(type, "");
        initView(home_url);
        // LiveData calls onChanged on the main thread, so the counter and list are updated there
        // even though uploads start from a pool thread.
        viewModel.getFileId().observe(this, new Observer<UploadBean>() {
            @Override
            public void onChanged(UploadBean bean) {
                // A null bean is ignored and is not counted toward the batch total.
                if (bean != null) {
                    uploadCount++;
                    //单张图片base64返回给h5
                    uploadBase64.add(bean);
                    LogUtils.d("已上传数量-- " + uploadCount+" 已选中="+selectedSize);
                    // Exact equality fires once per batch, at the moment the last expected bean
                    // arrives.
                    if (uploadCount == selectedSize) {
                        loadingPopup.dismiss();
                        //调用h5方法返回多张图片信息
                        x5WebView.loadUrl("javascript:getImgList(" + JsonUtil.toJson(uploadBase64) + ");");
                    }
                }
            }
        });
    }


    /**
     * 初始化数据
     */
    private void initView(String url) {
        // The path is appended to Constants.REQUEST_URL, so callers pass a relative path only.
        home_url = Constants.REQUEST_URL + url;
        x5WebView.loadUrl(home_url);
        Logger.d("2-home_url: " + home_url);
        // Installs MyX5WebViewClient so the link routing in shouldOverrideUrlLoading applies to
        // every navigation in this page.
        x5WebView.setWebViewClient(new MyX5WebViewClient(x5WebView, this));

        //进度条加载
        x5WebView.getX5WebChromeClient().setWebListener(interWebListener);
        x5WebView.getX5WebViewClient().setWebListener(interWebListener);
        // Exposes a JsAction_Zw built with this activity to page JavaScript under the name
        // "action".
        x5WebView.addJavascriptInterface(new JsAction_Zw(this), "action");
    }

    @Override
    protected void onDestroy() {
        if (x5WebView != null) {
            x5WebView.destroy();
        }
        super.onDestroy();
        // Nulling the field after super.onDestroy makes the null checks in exitActivity and the
        // menu handlers skip the WebView from then on.
        if (x5WebView != null) {
            x5WebView.clearCache(true);
            x5WebView = null;
        }
    }

    /**
     * Steps back through the page's history first; only when there is no history left does it tell
     * the page "finishPage", post RefreshHomeEvent and close. Both the on-screen back and the
     * hardware back key end up here.
     */
    private void exitActivity() {
        if (x5WebView != null) {
            if (x5WebView.canGoBack()) {
                x5WebView.goBack();
            } else {
                //关闭界面，发送通知给js结束界面的等待效果
                WebViewUtil.getInstance().getWebView(SubPageActivity.this, x5WebView).quickCallJs("finishPage");
                EventBus.getDefault().post(new RefreshHomeEvent()); //刷新通知
                finish();
            }
        }
    }

    /**
     * ButterKnife binds both views to this handler; the view id picks the action.
     */
    @OnClick({R.id.iv_more, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.iv_more:
                showPoPup(view);
                break;
        }
    }

    private void showPoPup(View view) {
        // Built once on first use, anchored to the view clicked at that time, and reused
        // afterwards.
        if (mPopupMenu == null) {
            mPopupMenu = new PopupMenu(mContext, view);
            mPopupMenu.inflate(R.menu.toolbar_menu);
            mPopupMenu.setOnMenuItemClickListener(mOnMenuItemClickListener);
        }
        mPopupMenu.show();
    }

    /**
     * Each handled item returns true to consume the click; unknown ids return false.
     */
    private PopupMenu.OnMenuItemClickListener mOnMenuItemClickListener = item -> {
        switch (item.getItemId()) {
            case R.id.copy:
                if (x5WebView != null) {
                    toCopy(mContext, x5WebView.getUrl());
                }
                return true;
            case R.id.default_browser:
                if (x5WebView != null) {
                    openBrowser(x5WebView.getUrl());
                }
                return true;
            case R.id.default_clean:
                toCleanWebCache();
                return true;
            case R.id.refresh:
                if (x5WebView != null) {
                    x5WebView.reload();
                }
                return true;
        }
        return false;
    };

    private void openBrowser(String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("file://")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
        } else {
            ToastUtils.showShort("该链接无法使用浏览器打开。");
        }
    }

    /**
     * clearCache(true) also removes cached disk files, and clearHistory empties the back list, so
     * the next back press in exitActivity closes the screen.
     */
    private void toCleanWebCache() {
        if (x5WebView != null) {
            x5WebView.clearCache(true);
            x5WebView.clearHistory();
            ToastUtils.showShort("已清理缓存");
        }
    }

    /**
     * Places the text on the system clipboard as plain text with a null label.
     */
    private void toCopy(Context context, String text) {
        //获取剪贴布管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText(null, text);
        // 将ClipData内容放到系统剪贴板里。
        cmb.setPrimaryClip(mClipData);
        ToastUtils.showShort("复制成功");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed so that exitActivity, not the default finish, decides
        // between going back in the page and closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected H5MyPresenter getPresenter() {
        return new H5MyPresenter(mContext, this);
    }


    @Override
    public void getUpdateInfo(BaseBean<ZwUpdateVersionBean> bean) {
        Logger.d("返回的App更新信息 = " + bean.getData().toString());
        //解析数据，列表数据
        ZwUpdateVersionBean zwUpdateVersionBean = GsonUtils.fromJson(GsonUtils.toJson(bean.getData()), ZwUpdateVersionBean.class);
        updateVersionList = zwUpdateVersionBean.getList();
        if (isCheckVersion) {
            if (updateVersionList != null && updateVersionList.size() > 0) {
                ZwUpdateVersionBean.VersionInfo versionInfo = updateVersionList.get(0);
                int versionCode = AppUtils.getAppVersionCode(AppUtils.getAppPackageName());
                if (listener != null) {
                    boolean isHaveNewVersion = versionCode < versionInfo.getCode();
                    // The listener's return value is only logged and has no effect on the flow.
                    Logger.d("有新版本: " + listener.onHaveUpdateVersion(isHaveNewVersion));
                }
            }
        } else {
            // In normal mode an empty or missing list gives a "no update info" toast; in
            // check-only mode it gives nothing.
            if (updateVersionList != null && updateVersionList.size() > 0) {
                ZwUpdateVersionBean.VersionInfo versionInfo = updateVersionList.get(0);
                updateVersion(versionInfo);
            } else {
                ToastUtils.showShort("暂无更新信息");
            }
        }

    }

    /**
     * Compares the installed version code with the offered one; equal or newer shows the
     * latest-version message, older opens the update dialog.
     */
    private void updateVersion(ZwUpdateVersionBean.VersionInfo info) {
        if (AppUtils.getAppVersionCode(AppUtils.getAppPackageName()) >= info.getCode()) {
            ToastUtils.showShort(R.string.str_latestVersion);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable(UpdateDialogFragment.INTENT_KEY, info);
            UpdateDialogFragment fragment = UpdateDialogFragment.getFragment();
            // When a dialog fragment already exists, its own dialog is shown again and the new
            // bundle is not applied to it.
            if (fragment != null && fragment.getDialog() != null) {
                fragment.getDialog().show();
            } else {
                UpdateDialogFragment.newInstance(bundle)
                        .show(getSupportFragmentManager(), "dialog");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 不带参数跳转
     *
     * @param url
     */
    public void goSubPage(String url) {
        FlashBucket.instance().put(type, url);
        ActivityUtils.startActivity(SubPageActivity.class);
    }


    /**
     * 人脸返回
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceEvent(FaceEvent event) {
        imgData = event.getImgData();
        String resultFile = event.getResultFile();
        LogUtils.e("接收人脸返回参数 图片 = " + imgData);
        LogUtils.e("接收人脸返回参数 文件 = " + resultFile);
        if (JsAction_Zw.type_default.equals(event.getType())) {
            WebViewUtil.getInstance().getWebView(SubPageActivity.this, x5WebView).quickCallJs("getfaceResult", imgData);
        } else if (JsAction_Zw.type_sign.equals(event.getType())) {
            //授权人脸识别图片返回给H5
            WebViewUtil.getInstance().getWebView(SubPageActivity.this, x5WebView).quickCallJs("rzsusscss", imgData);
        }
    }


    /**
     * Side to recognise: idcard_front (1) or idcard_back (2). dealResult reads it, and
     * importPicToRecog passes it as the OCR flag.
     */
    public static int id_type;
    public static final int idcard_front = 1;
    public static final int idcard_back = 2;
    /*** 调用摄像头识别 */
    public static final int REQUEST_SCANACTIVITY = 11;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SYSTEMPIC && resultCode == Activity.RESULT_OK) {
            final Uri uri;
            uri = data.getData();
            String imgPath = null;
            try {
                // The content URI is turned into a file path; on URISyntaxException the error is
                // logged and recognition does not start.
                imgPath = ContentUriUtils.getFilePath(this, uri);
                importPicToRecog(imgPath);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                Logger.d(e.getMessage());
            }
        } else if (requestCode == REQUEST_SCANACTIVITY && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A "resultbundle" extra means the scan succeeded; without it, the "error" extra
                // holds the message to show.
                Bundle resultbundle = data.getBundleExtra("resultbundle");
                String strPicPath = data.getStringExtra("strpicpath");
                if (resultbundle != null) {
                    cameraScanSuccess(resultbundle);
                } else {
                    String errResult = data.getStringExtra("error");
                    cameraScanError(errResult, strPicPath);
                }
            }
        }
        // 选择相册
        else if (requestCode == 999) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    List<String> paths = Matisse.obtainPathResult(data);
                    LogUtils.d("选择相册返回结果 path : " + paths);
                    loadingPopup = new XPopup.Builder(SubPageActivity.this)
                            .dismissOnBackPressed(false)
                            .asLoading("正在上传中...");
                    loadingPopup.show();
                    // Set before any upload starts, so the observer always has the total to
                    // compare against.
                    selectedSize = paths.size();
                    // Uploads are handed to a CPU pool thread so the main thread is not blocked;
                    // each path goes to the view model with the current uploadUrl.
                    ThreadUtils.getCpuPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            for (String path : paths) {
                                viewModel.uploadPhoto(path, uploadUrl);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Logger.d("选择相册, 失败");
            }
        }
        // 选择文件
        else if (requestCode == X5WebChromeClient.FILE_CHOOSER_RESULT_CODE) {
            // The chosen file data and result code are passed back to the WebView's chrome client.
            x5WebView.getX5WebChromeClient().uploadMessage(data, resultCode);
        }
        // 选择文件 , Android 5.0版本
        else if (requestCode == X5WebChromeClient.FILE_CHOOSER_RESULT_CODE_5) {
            // Same as above for the file-chooser request code used on Android 5.0 and later.
            x5WebView.getX5WebChromeClient().uploadMessageForAndroid5(data, resultCode);
        }
    }


    /*** 调用扫描版识别身份证 */
    public void importPicToRecog(final String picPath) {
        /********** 设置语言和授权 **********/
        CardOcrRecogConfigure.getInstance().initLanguage(getApplicationContext())
                .setnMainId(StringUtil.getMainId())
                .setnSubID(StringUtil.getSubId())
                .setFlag(id_type)
                .setOpenIDCopyFuction(true)
                .setSaveCut(true)
                .setSavePath(new DefaultPicSavePath(SubPageActivity.this, true));
        importRecog = new ImportRecog(this, this);
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // 相册识别
                importRecog.startImportRecogService(picPath);
            }
        });
    }


    /**
     * 拍照失败
     *
     * @param errResult
     * @param path
     */
    private void cameraScanError(String errResult, String path) {
        ToastUtils.showShort(errResult);
    }

    /**
     * 提交 数据
     *
     * @param resultMessage
     * @param allPicArray
     */
    private void submitData(ResultMessage resultMessage, String[] allPicArray) {
        String result = ManageIDCardRecogResult.dealSuccessRecogResult(resultMessage);
        String key = ManageIDCardRecogResult.dealSuccessFieldName(resultMessage);

        Logger.d("返回的识别结果: " + result + "\n" + key + "\n是否是复印件: " + resultMessage.IsIDCopy);
        if (resultMessage.IsIDCopy == 0) {
            Logger.d("识别返回结果: " + result + "\n全图路径: " + allPicArray[0] + "\n裁切图1: " + allPicArray[1]);
            dealResult(result, key, allPicArray);
        } else if (resultMessage.IsIDCopy == 1) {
            ToastUtils.showShort("您识别的是复印件, 请用真实证件!");
        }
    }

    private void dealResult(String result, String key, String[] allPicArray) {
        // The cropped image at index 1 is read into bytes, base64-encoded and then URL-encoded
        // before being passed to the page.
        String imgBase64 = EncodeUtils.urlEncode(EncodeUtils.base64Encode2String(ConvertUtil.image2Bytes(allPicArray[1])));
        // For mainland ID cards a wrong-side check is applied: a front result whose field names
        // include "有效期限" (validity period) or a back result that includes "公民身份号码" (ID number) is
        // rejected. Passport and Hong Kong/Macau types skip the check, and any other idCardType or
        // id_type sends nothing.
        if (id_type == idcard_front) {
            if (ConstantUtil.idCardType == ConstantUtil.idType_idCard) {//中文识别身份证正面
                if (key.contains("有效期限")) {
                    ToastUtils.showShort("识别证件类型或拍照方式不正确");
                } else {
                    submitFrontData(imgBase64, result);
                }
            } else if (ConstantUtil.idCardType == ConstantUtil.idType_passport) {//英文识别身份证正面
                submitFrontData(imgBase64, result);
            } else if (ConstantUtil.idCardType == ConstantUtil.idType_hkMacau) {//香港识别身份证正面
                submitFrontData(imgBase64, result);
            }

        } else if (id_type == idcard_back) {
            if (ConstantUtil.idCardType == ConstantUtil.idType_idCard) {//中文识别身份证反面
                if (key.contains("公民身份号码")) {
                    ToastUtils.showShort("识别证件类型或拍照方式不正确");
                } else {
                    submitBackData(imgBase64, result);
                }
            } else if (ConstantUtil.idCardType == ConstantUtil.idType_passport) {//英文识别身份证反面
                submitBackData(imgBase64, result);
            } else if (ConstantUtil.idCardType == ConstantUtil.idType_hkMacau) {//香港识别身份证反面
                submitBackData(imgBase64, result);
            }
        }
    }

    /**
     * Hands the front-side image and result text to the page function get_cert_1.
     */
    private void submitFrontData(String imgBase64, String result) {
        //正面,返回ID类型及信息
        WebViewUtil.getInstance().getWebView(mContext, x5WebView).quickCallJs("get_cert_1", imgBase64, result);
        Logger.d("提交数据给后台: submitFrontData " + result);
    }

    /**
     * Hands the back-side image and result text to the page function get_cert_2.
     */
    private void submitBackData(String imgBase64, String result) {
        //反面
        WebViewUtil.getInstance().getWebView(mContext, x5WebView).quickCallJs("get_cert_2", imgBase64, result);
        Logger.d("提交数据给后台: submitBackData " + result);
    }

    /**
     * 拍照成功
     *
     * @param bundle
     */
    private void cameraScanSuccess(Bundle bundle) {
        ResultMessage resultMessage = (ResultMessage) bundle.getSerializable("resultMessage");
        String[] allPicArray = bundle.getStringArray("picpath");

        submitData(resultMessage, allPicArray);
    }

    /**
     * @param resultMessage
     * @param picPathArray
     */
    @Override
    public void scanOCRIdCardSuccess(ResultMessage resultMessage, String[] picPathArray) {
        submitAlbumData(resultMessage, picPathArray);
    }

    private void submitAlbumData(ResultMessage resultMessage, String[] allPicArray) {
        String result = ManageIDCardRecogResult.dealSuccessRecogResult(resultMessage);
        String key = ManageIDCardRecogResult.dealSuccessFieldName(resultMessage);

        Logger.d("返回的识别结果: " + result + "\n" + key);
        Logger.d("识别返回结果: " + result + "\n全图路径: " + allPicArray[0] + "\n裁切图1: " + allPicArray[1]);
        dealResult(result, key, allPicArray);
    }

    /**
     * 导入相册，调用识别 失败
     *
     * @param code
     * @param bundle
     */
    @Override
    public void scanOCRIdCardError(String code, String[] bundle) {
        ToastUtils.showShort(code);
    }

    @Override
    public void authOCRIdCardError(String code) {
        ToastUtils.showShort(code);
    }

    @Override
    public void authOCRIdCardSuccess(String success) {
        ToastUtils.showShort(success);
    }

    /**
     * Opens a dialog that cannot be cancelled; its only button calls AppManagerUtil.exitZwApp, so
     * the user cannot stay on the page.
     */
    public void exitGoLogin() {
        showDialog();
    }

    private void showDialog() {
        circleDialog = new CircleDialog.Builder()
                .setTitle("温馨提示")
                .setSubTitle(getResources().getString(R.string.str_not_valid_token))
                .setTitleColor(getResources().getColor(R.color.black))
                .setWidth(0.8f)
                .setCancelable(false)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //退到登录页面
                        AppManagerUtil.exitZwApp();
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * 返回主页面
     */
    public void goMainPage() {
        EventBus.getDefault().post(new RefreshH5MyEvent());
        ActivityUtils.startActivity(MainActivity.class);
    }

    /**
     * 退出当前界面返回主页
     */
    public void goMain() {
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }

    /**
     * 只退出
     */
    public void finishSubPage() {
        finish();
    }


    /**
     * 检查App版本
     */
    public void checkAppUpdate() {
        isCheckVersion = false;
        mPresenter.checkAppVersion("2");
    }

    /**
     * 是否只检查有无新版本
     * false-弹出更新  true-只回调监听
     */
    boolean isCheckVersion = false;

    /**
     * Check-only mode: the reply only reports to listener whether a newer version exists.
     */
    public void isHaveUpdateVersion() {
        isCheckVersion = true;
        mPresenter.checkAppVersion("2");
    }


    /**
     * Saves a base64 image from the page, going through the storage permission check first.
     */
    public void saveBase64Img(String base64Data) {
        checkStorePermission(base64Data);
    }

    /**
     * 检测存储权限是否开启
     */
    private void checkStorePermission(String base64Data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = null;
            if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList = new ArrayList<>();
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // A null list means no permission is missing.
            if (permissionList == null) {
                //表示权限都获取了,下一步
                savePic(base64Data);
            } else {
                String[] pStrings = new String[permissionList.size()];
                permissionList.toArray(pStrings);
                mContext.requestPermissions(pStrings, 0);
            }
        } else {
            savePic(base64Data);
        }
    }


    /**
     * Passes the data to DownloadImgUtil with the application context; the callback reports
     * success with the location string in data, or failure.
     */
    private void savePic(String base64Data) {
        DownloadImgUtil.getInstance().savePicture(App.getApp(), base64Data)
                .setCallBack(new DownloadImgUtil.onPicCallBackListener() {
                    @Override
                    public void callBack(boolean success, String data) {
                        if (success) {
                            ToastUtils.showShort("图片已保存到" + data);
                        } else {
                            ToastUtils.showShort("图片保存失败！");
                        }
                    }
                });
    }


    /**
     * 后台没有返回账号
     */
    public void goRegister() {
        ActivityUtils.startActivity(ZwUserRegisterActivity.class);
    }

    /**
     * @param url            上传地址
     * @param maxUploadCount 多图上传数量
     */
    public void openPhotos(String url, int maxUploadCount) {
        uploadBase64.clear();
        this.uploadUrl = url;
        uploadCount = 0;
        this.maxUploadSize = maxUploadCount;
        Matisse.from(SubPageActivity.this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)//有序选择图片 123456...@param countable true:选中后显示数字;false:选中后显示对号
                // 自定义选择最大数量
                .capture(true)//是否提供拍照功能
                .captureStrategy(new CaptureStrategy(true, Constants.getFileProviderName()))//存储到哪里
                .maxSelectable(maxUploadSize)//最大选择数量
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//屏幕方向
                .thumbnailScale(0.85f)//缩放比例
                .imageEngine(new Glide4Engine())//图片加载方式，Glide4需要自定义实现
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(List<Uri> uriList, List<String> pathList) {
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                    }
                })
                // 原图按钮上面回调
                .originalEnable(true)
                .maxOriginalSize(10)
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                    }
                })
                .forResult(999);
    }

    /**
     * Contract callbacks left empty; upload progress is shown through loadingPopup instead.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void showContent() {

    }

    @Override
    public void closeLoading() {

    }

    /**
     * Only startProgress has an effect, driving the WebProgress bar; the null check covers calls
     * arriving after the view has gone.
     */
    private InterWebListener interWebListener = new InterWebListener() {
        @Override
        public void hindProgressBar() {
        }

        @Override
        public void showErrorView(int type) {
        }

        @Override
        public void showTitle(String title) {
        }

        @Override
        public void startProgress(int newProgress) {
            if (webProgress != null) {
                webProgress.setWebProgress(newProgress);
            }
        }
    };


    /**
     * Routes links by scheme so that non-web schemes open system apps instead of failing in the
     * WebView.
     */
    private class MyX5WebViewClient extends JsX5WebViewClient {

        public MyX5WebViewClient(X5WebView webView, Context context) {
            super(webView, context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtils.d("拦截的链接--" + url + "  uri= " + Uri.parse(url));
            if (url.startsWith("http:") || url.startsWith("https:")) {
                // Only the backend's own pages load here, with the JS bridge; other sites open in the browser.
                if (!url.startsWith(Constants.BASE_URL)) {
                    openBrowser(url);
                    return true;
                }
                // Loads the backend link explicitly in the same WebView and then reports it as
                // handled.
                webView.loadUrl(url);
                return true;
            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (url.startsWith("sms:") || url.startsWith("smsto:")
                    || url.startsWith("mms:") || url.startsWith("mmsto:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(intent);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }
    }


}
