/*
 * Hosts a web page in a Tencent X5 WebView and links it to native face and ID card recognition.
 * The page address is read from FlashBucket under the key held in the static url field, and the
 * page calls native code through the JsAction_Zw object registered as "action". Results come back
 * on three paths: FaceEvent through EventBus, the scan screen through onActivityResult, or the
 * IBaseReturnMessage callbacks after a gallery picture is recognised. Each path hands its result
 * to the page by calling a named JavaScript function through WebViewUtil. Back navigation steps
 * through the page history before the screen closes.
 */
package com.telritro.wsdj.ui.h5;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.telritro.coremodule.utils.FlashBucket;
import com.telritro.wsdj.R;
import com.telritro.wsdj.ui.activity.SubPageActivity;
import com.telritro.wsdj.base.activity.BaseNoTitleActivity;
import com.telritro.wsdj.event.FaceEvent;
import com.telritro.wsdj.utils.ConvertUtil;
import com.telritro.wsdj.utils.StringUtil;
import com.telritro.wsdj.utils.WebViewUtil;
import com.telritro.wsdj.utils.app.AppManagerUtil;
import com.kernal.passportreader.sdk.ThreadManager;
import com.kernal.passportreader.sdk.utils.DefaultPicSavePath;
import com.kernal.passportreader.sdk.utils.ImportRecog;
import com.kernal.passportreader.sdk.utils.ManageIDCardRecogResult;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import kernal.idcard.android.ResultMessage;
import kernal.idcard.camera.CardOcrRecogConfigure;
import kernal.idcard.camera.IBaseReturnMessage;
import kernal.idcard.camera.UritoPathUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加载h5页面
 */
public class HomeUrlActivity extends BaseNoTitleActivity implements IBaseReturnMessage{


    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_close)
    TextView tvClose;

    @BindView(R.id.tbs_webView)
    WebView tbsWebView;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;


    @BindView(R.id.rl_container)
    FrameLayout rlContainer;

    /**
     * Page address resolved in init and loaded once into the WebView.
     */
    private String wk_url;
    /**
     * Last face image received in onFaceEvent, kept after it is forwarded to the page.
     */
    private String imgData;

    private BaseCircleDialog circleDialog;
    /**
     * Request codes that let onActivityResult tell a scan screen result from a system gallery
     * pick.
     */
    public static final int REQUEST_SCANACTIVITY = 11;
    public static final int REQUEST_SYSTEMPIC = 22;

    /**
     * Compared with SubPageActivity.id_type in dealResult to choose which card side is expected
     * and which JavaScript function gets the result.
     */
    public static final int idcard_front = 1;
    public static final int idcard_back = 2;
    /**
     * Static key, not the address itself: init looks the page address up under it, so it must be
     * set before this screen starts.
     */
    public static String url = "";
    public static int id_type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_url;
    }

    @Override
    protected void init() {
        super.init();
        llBack.setVisibility(View.VISIBLE);

        // Falls back to an empty address when nothing is stored under the key.
        wk_url = FlashBucket.instance().get(url,"");
        Logger.d("HomeUrlActivity url = " + wk_url);

        setWebView(wk_url);
    }

    private void setWebView(String webUrl) {
        tbsWebView.loadUrl(webUrl);
        WebViewUtil.getInstance().setWebSetting(tbsWebView);

        tbsWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL is loaded explicitly here and true is always returned, so the WebView
                // never follows a link on its own.
                if (!url.startsWith("http:") && !url.startsWith("https:")){
                    if (url.endsWith("index")) {
                        ActivityUtils.startActivity(HomeUrlActivity.class);
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops any page with a certificate error from loading, with no prompt.
                handler.cancel();
            }
        });


        tbsWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title)) {
                    // The title is skipped when it is part of the current URL, which happens when
                    // a page has no title and its address is reported instead.
                    if (!view.getUrl().contains(title)) {
                        tvCenterTitle.setText(title);
                    }
                }
            }
        });

        // Page script reaches the native methods of JsAction_Zw through the global object
        // "action".
        tbsWebView.addJavascriptInterface(new JsAction_Zw(this), "action");



    }

    /**
     * 接收人脸返回参数
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceEvent(FaceEvent event) {
        imgData = event.getImgData();
        String resultFile = event.getResultFile();

        Logger.e("接收人脸返回参数 图片 = " + imgData);
        Logger.e("接收人脸返回参数 文件 = " + resultFile);

        // The event type picks the JavaScript function that receives the image; an event of any
        // other type is dropped.
        if (JsAction_Zw.type_default.equals(event.getType())) {
            WebViewUtil.getInstance().getWebView(this, tbsWebView).quickCallJs("getfaceResult", imgData);
        } else if (JsAction_Zw.type_sign.equals(event.getType())) {
            WebViewUtil.getInstance().getWebView(this, tbsWebView).quickCallJs("rzsusscss", imgData);
        }
    }

    private void toCleanWebCache() {
        if (tbsWebView!=null) {
            tbsWebView.clearCache(true);
            tbsWebView.clearHistory();
            ToastUtils.showShort("已清理缓存");
        }
    }

    private void toCopy(Context context, String text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtils.showShort("复制成功");
    }

    /**
     * Returns false when it only stepped back in history or there is no WebView, and true when it
     * finished the screen; the callers shown ignore the value.
     */
    private boolean exitActivity() {
        if (tbsWebView != null) {
            if(tbsWebView.canGoBack()){
                tbsWebView.goBack();
                return false;
            }
            finish();
            return true;
        }
        return false;
    }

    @OnClick({R.id.ll_back, R.id.tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            // The close button goes back at most one page and then finishes the screen in every
            // case.
            case R.id.tv_close:
                if (tbsWebView != null) {
                    if (tbsWebView.canGoBack()){
                        tbsWebView.goBack();
                    }
                }
                tbsWebView = null;
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so super never receives it.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            exitActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SYSTEMPIC && resultCode == RESULT_OK) {
            // 获取系统返回的照片的Uri
            Uri imageFileUri = data.getData();
            // The recognizer needs a file path, so the content Uri from the gallery is converted
            // first.
            String uriPath = UritoPathUtil.getImageAbsolutePath(this, imageFileUri);
            importPicToRecog(uriPath);


        } else if (requestCode == REQUEST_SCANACTIVITY && resultCode == RESULT_OK) {
            // A "resultbundle" extra means recognition succeeded; without it the "error" extra
            // holds the failure or cancel message.
            if (data != null) {
                Bundle bundle = data.getBundleExtra("resultbundle");
                // success
                if (bundle != null) {// 识别结果
                    cameraScanSuccess(bundle);
                } else {// 识别错误或者是手动取消，错误信息
                    String strError = data.getStringExtra("error");
                    String strPicPath = data.getStringExtra("strpicpath");
                    cameraScanError(strError,strPicPath);
                }
            }
        }
    }



    public ImportRecog importRecog;

    /**
     * Configures the shared recognizer before each import, taking the card side flag from
     * SubPageActivity.id_type. Recognition then runs on the ThreadManager pool, off the main
     * thread. Because this activity is passed as the IBaseReturnMessage, the result arrives in
     * scanOCRIdCardSuccess or scanOCRIdCardError.
     */
    public void importPicToRecog(final String path) {
        CardOcrRecogConfigure.getInstance().initLanguage(getApplicationContext())
                .setnMainId(StringUtil.getMainId())// 设置核心库mainID
                .setnSubID(StringUtil.getSubId()) // 设置核心库subID
                .setFlag(SubPageActivity.id_type)
                .setOpenIDCopyFuction(true) // 设置是否进行复印件识别
                .setSaveCut(true)// 设置是否保存切边图像
                .setSavePath(new DefaultPicSavePath(this, true)); //全图
        importRecog = new ImportRecog(this, this);
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                importRecog.startImportRecogService(path);
            }
        });
    }

    private void cameraScanError(String strError,String strPicPath) {
        ToastUtils.showShort(strError);
    }

    private void cameraScanSuccess(Bundle bundle) {

        // picpath holds the full image at index 0 and the cropped card at index 1; both indexes
        // are read below.
        ResultMessage msg = (ResultMessage) bundle.getSerializable("resultMessage");
        String[] picPath = bundle.getStringArray("picpath");
        submitData(msg, picPath);
    }

    private void submitData(ResultMessage msg, String[] picPath) {
        // 根据指定规则得到的完整信息文本
        String strIDInfo = ManageIDCardRecogResult.dealSuccessRecogResult(msg);
        String recogText = ManageIDCardRecogResult.dealSuccessFieldName(msg);
        // IsIDCopy is 0 for an original and 1 for a photocopy; for any other value nothing is sent
        // to the page.
        Logger.d("返回的识别结果: " + strIDInfo + "\n" + recogText + "\n是否是复印件: " + msg.IsIDCopy);

        // picpath[0]为全图路径,picpath[1]为裁切图
        // 如果msg.IsIDCopy 返回 0 表示不是复印件 1表示复印件
        if (msg.IsIDCopy == 0) {//是原件
            Logger.d("识别返回结果: " + strIDInfo + "\n全图路径: " + picPath[0] + "\n裁切图1: " + picPath[1]);
            dealResult(strIDInfo, recogText, picPath);
        } else if (msg.IsIDCopy == 1) {//复印件
            ToastUtils.showShort("您识别的是复印件, 请用真实身份证!");
        }
    }

    private void dealResult(String strIDInfo, String recogText, String[] picPath) {
        // Only the cropped card image is sent. It is base64 encoded, and then URL encoded so that
        // characters such as +, / and = travel as percent escapes.
        String pathImg = picPath[1];
        byte[] imgByte = ConvertUtil.image2Bytes(pathImg);
        String encodeImg = EncodeUtils.base64Encode2String(imgByte);
        encodeImg = EncodeUtils.urlEncode(encodeImg);
        // If id_type is neither side, nothing is sent to the page.
        switch (SubPageActivity.id_type) {
            case idcard_front:
                // On the front side the text must not contain the validity period label, which the
                // code treats as a sign of the back side. On the back side the text must not
                // contain the ID number label, which it treats as a sign of the front side.
                if (recogText.contains("有效期限")) {//反面
                    ToastUtils.showShort("识别证件类型或拍照方式不正确");
                } else {
                    WebViewUtil.getInstance().getWebView(mContext, tbsWebView).quickCallJs("get_cert_1", encodeImg, strIDInfo);
                }
                break;
            case idcard_back:
                if (recogText.contains("公民身份号码")) {//正面
                    ToastUtils.showShort("识别证件类型或拍照方式不正确");
                } else {
                    WebViewUtil.getInstance().getWebView(mContext, tbsWebView).quickCallJs("get_cert_2", encodeImg, strIDInfo);
                }
                break;
        }
    }

    @Override
    public void scanOCRIdCardSuccess(ResultMessage resultMessage, String[] picPath) {
        // Gallery results never pass the photocopy check that camera results go through in
        // submitData.
        submitAlbumData(resultMessage, picPath);
    }

    //相册识别身份证完成后会把结果返回给应用，应用获取到结果后调用submitAlbumData方法进行解析处理
    private void submitAlbumData(ResultMessage msg, String[] picPath) {
        //根据指定规则得到的完整信息文本
        String strIDInfo = ManageIDCardRecogResult.dealSuccessRecogResult(msg);
        String recogText = ManageIDCardRecogResult.dealSuccessFieldName(msg);
        Logger.d("返回的识别结果: " + strIDInfo + "\n" + recogText);

        Logger.d("识别返回结果: " + strIDInfo + "\n全图路径: " + picPath[0] + "\n裁切图1: " + picPath[1]);
        dealResult(strIDInfo, recogText, picPath);
    }

    @Override
    public void scanOCRIdCardError(String s, String[] strings) {
        ToastUtils.showShort(s);
    }

    @Override
    public void authOCRIdCardError(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void authOCRIdCardSuccess(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy. Its cache is cleared and the field
        // nulled only afterwards.
        if (tbsWebView != null){
            tbsWebView.destroy();
        }
        super.onDestroy();
        if (tbsWebView != null){
            tbsWebView.clearCache(true);
            tbsWebView = null;
        }
    }


    public void exitGoLogin() {
        showDialog();
    }

    private void showDialog() {
        // The dialog cannot be cancelled, so its only way out is the positive button, which exits
        // the app through AppManagerUtil.
        circleDialog = new CircleDialog.Builder()
                .setTitle("温馨提示")
                .setSubTitle(getResources().getString(R.string.str_not_valid_token))
                .setTitleColor(getResources().getColor(R.color.black))//设置对话框标题字体颜色
                .setWidth(0.8f)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManagerUtil.exitZwApp();
                    }
                })
                .setCancelable(false)
                .show(getSupportFragmentManager());
    }
}
