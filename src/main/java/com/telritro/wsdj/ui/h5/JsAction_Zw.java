/*
 * Bridges JavaScript in a WebView to native screens through @JavascriptInterface methods. Most
 * calls check the runtime type of the host fragment or activity the bridge was built with and
 * forward only to the first matching branch. When nothing matches, the call does nothing. Other
 * calls act directly on shared stores such as SPUtil, ConstantUtil and FlashBucket. Camera flows
 * (face liveness and document OCR) hop onto the UI thread, check storage and camera permissions,
 * then start the capture activity; card results return to the host activity under the request
 * codes held on SubPageActivity.
 */
package com.telritro.wsdj.ui.h5;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.telritro.coremodule.utils.FlashBucket;
import com.telritro.coremodule.utils.JsonUtil;
import com.telritro.coremodule.utils.LogUtils;
import com.telritro.wsdj.R;
import com.telritro.wsdj.base.App;
import com.telritro.wsdj.base.Constants;
import com.telritro.wsdj.base.util.ConstantUtil;
import com.telritro.wsdj.event.FinishActivityEvent;
import com.telritro.wsdj.live_detection.SilentLivenessActivity;
import com.telritro.wsdj.ui.activity.MainActivity;
import com.telritro.wsdj.ui.activity.SubPageActivity;
import com.telritro.wsdj.ui.activity.account.reset_pwd.ZwResetPwdActivity;
import com.telritro.wsdj.ui.fragment.home.H5MyFragment;
import com.telritro.wsdj.ui.fragment.home.ZwTBSFragment;
import com.telritro.wsdj.utils.SPUtil;
import com.telritro.wsdj.utils.StringUtil;
import com.telritro.wsdj.utils.cache.ACacheUtil;
import com.kernal.passportreader.sdk.CardsCameraActivity;
import com.kernal.passportreader.sdk.utils.DefaultPicSavePath;
import com.orhanobut.logger.Logger;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kernal.idcard.camera.CardOcrRecogConfigure;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:js交互
 */
public class JsAction_Zw {

    /**
     * Mode strings passed from startFace or startFaceSign through checkLivenessPermissions to
     * goLiveness, which compares them with equals to decide how the liveness screen is started.
     */
    public static String type_default = "default";
    public static String type_sign = "sign";

    /**
     * Host activity used for UI-thread hops, permission checks and starting activities; with the
     * fragment constructor it comes from fragment.getActivity(), which is null if the fragment is
     * not attached at construction time.
     */
    private Activity context;
    /**
     * Stays null with the Activity constructor, so every fragment-based branch below is skipped
     * for activity hosts.
     */
    private Fragment fragment;

    public JsAction_Zw(Fragment fragment) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
    }

    public JsAction_Zw(Activity context) {
        this.context = context;
    }

    /**
     * app关闭
     */
    @JavascriptInterface
    public void close() {
        // Posts a FinishActivityEvent(true) on the default EventBus, so the closing is done by its
        // subscribers rather than by this bridge.
        EventBus.getDefault().post(new FinishActivityEvent(true));
    }

    /**
     * 获取缓存
     */
    @JavascriptInterface
    public String getAppCache() {
        // Uses the application context rather than the host, so the size string is the same
        // whichever screen hosts the WebView.
        return ACacheUtil.getTotalCacheSize(App.getApp());
    }

    /**
     * 清除缓存
     */
    @JavascriptInterface
    public void clearAppCache() {
        ACacheUtil.clearAllCache(App.getApp());

        // The toast is shown whenever clearAllCache returns normally.
        ToastUtils.showShort("清除缓存成功!");
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public void exitLogin() {//我的-退出登录
        // Only an H5MyFragment host can log out here; any other host ignores the call.
        if (fragment instanceof H5MyFragment) {
            ((H5MyFragment) fragment).exitLogin();
        }
    }

    /**
     * 调用二维码扫描
     */
    @JavascriptInterface
    public void scan() {
        Logger.d("调用扫描接口");
        if (fragment instanceof ZwTBSFragment) {
            ((ZwTBSFragment) fragment).scan();
        }
    }

    /**
     * 检测app升级
     */
    @JavascriptInterface
    public void checkAppUpdate() {
        // The flag is set before dispatch and regardless of host, so it stays set even when
        // neither branch matches.
        ConstantUtil.isCheckAppUpdate = true;
        if (fragment instanceof H5MyFragment) {
            ((H5MyFragment) fragment).checkAppUpdate();
        } else if (context instanceof SubPageActivity) {//二级页面
            ((SubPageActivity) context).checkAppUpdate();
        }
    }

    /**
     * 次级页面跳转
     */
    @JavascriptInterface
    public void goSubPage(String url) {
        Logger.d("goSubPage ->" + "跳转次级页面");
        // Fragment hosts are checked before activity hosts. When nothing matches, the URL is put
        // into FlashBucket under SubPageActivity.type and SubPageActivity is started with no
        // extras, so the URL travels only through that shared store.
        if (fragment instanceof H5MyFragment) {
            ((H5MyFragment) fragment).goSubPage(url);
        } else if (fragment instanceof ZwTBSFragment) {
            ((ZwTBSFragment) fragment).goSubPage(url);
        } else if (context instanceof SubPageActivity) {//二级页面
            ((SubPageActivity) context).goSubPage(url);
        } else if (context instanceof H5LoginActivity) {
            ((H5LoginActivity) context).goSubPage(url);
        } else {
            FlashBucket.instance().put(SubPageActivity.type, url);
            ActivityUtils.startActivity(SubPageActivity.class);
        }
    }

    @JavascriptInterface
    public void finishSubPage() {
        // Only a SubPageActivity host can be closed this way; other hosts ignore the call.
        if (context instanceof SubPageActivity) {//二级页面
            ((SubPageActivity) context).finishSubPage();
        }
    }

    /**
     * 前往首页
     */
    @JavascriptInterface
    public void goMain() {
        //h5跳转登录成功
        if (context instanceof H5LoginActivity) {
            // In this no-argument form the login toast appears only for the login host; the
            // SubPageActivity branch navigates without it.
            ToastUtils.showShort("登录成功");
            ((H5LoginActivity) context).goMain();
        } else if (context instanceof SubPageActivity) {//二级页面
            ((SubPageActivity) context).goMain();
        }
    }

    /**
     * 前往首页
     */
    @JavascriptInterface
    public void goMain(String gomain_type, String gomain_data) {
        //h5跳转登录成功
        ConstantUtil.gomain_type = gomain_type;
        // The arguments go into static ConstantUtil fields before navigation, so whichever screen
        // reads them next sees this call's values; unlike the no-argument form, the toast below
        // appears for every host, even when no branch matches.
        ConstantUtil.gomain_data = gomain_data;

        Logger.d("获取登录传参: " + gomain_type + ", " + gomain_data);

        ToastUtils.showShort("登录成功");

        if (context instanceof H5LoginActivity) {
            ((H5LoginActivity) context).goMain();
        } else if (context instanceof SubPageActivity) {//二级页面
            ((SubPageActivity) context).goMain();
        }
    }

    /**
     * 注册
     */
    @JavascriptInterface
    public void goRegister() {
        // Only login and sub-page hosts respond; fragment hosts ignore the call.
        if (context instanceof H5LoginActivity) {
            ((H5LoginActivity) context).goRegister();
        } else if (context instanceof SubPageActivity) {//二级页面
            ((SubPageActivity) context).goRegister();
        }
    }

    /**
     * 忘记密码
     */
    @JavascriptInterface
    public void goForgetPwd() {
        // Only H5LoginActivity handles this; every other host ignores it.
        if (context instanceof H5LoginActivity) {
            ((H5LoginActivity) context).goForgetPwd();
        }
    }

    @JavascriptInterface
    public void refreshPage() {//刷新页面

        // Only fragment hosts can be refreshed; activity-hosted pages ignore the call.
        if (fragment instanceof H5MyFragment) {
            ((H5MyFragment) fragment).refreshPage();
        } else if (fragment instanceof ZwTBSFragment) {
            ((ZwTBSFragment) fragment).refreshPage();
        }
    }

    /**
     * 获取token
     */
    @JavascriptInterface
    public String getToken() {
        // The token lives in SPUtil, so a value written by setToken from one page is returned by
        // getToken on any other bridge instance.
        return SPUtil.getInstance().getToken();
    }

    /**
     * 设置token
     */
    @JavascriptInterface
    public void setToken(String token) {
        SPUtil.getInstance().setToken(token);
    }

    /**
     * version
     */
    @JavascriptInterface
    public String getFaceVersion() {
        return SilentLivenessApi.getSdkVersion();
    }

    /**
     * 开始人脸录入
     */
    @JavascriptInterface
    public void startFace() {
        Logger.d("采集人脸信息方法被调用 jsActionNew");

        // JavascriptInterface methods are called on a WebView background thread, so the permission
        // check and activity launch are posted to the UI thread; context must be non-null here.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkLivenessPermissions(type_default);
            }
        });
    }

    /**
     * 开始人脸录入
     */
    @JavascriptInterface
    public void startFaceSign() {//开始活体识别
        Logger.d("采集人脸信息方法被调用 jsActionNew");

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same path as startFace, but type_sign makes goLiveness pass a "type" extra to
                // the liveness screen.
                checkLivenessPermissions(type_sign);
            }
        });
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public void exitGoLogin() {
        // Checks HomeUrlActivity, then SubPageActivity, then the two fragment types; the first
        // match wins.
        if (context instanceof HomeUrlActivity) {
            ((HomeUrlActivity) context).exitGoLogin();
        } else if (context instanceof SubPageActivity) {//二级页面
            ((SubPageActivity) context).exitGoLogin();
        } else if (fragment instanceof ZwTBSFragment) {
            ((ZwTBSFragment) fragment).exitGoLogin();
        } else if (fragment instanceof H5MyFragment) {
            ((H5MyFragment) fragment).exitGoLogin();
        }
    }

    /**
     * 前往首页
     */
    @JavascriptInterface
    public void goHomePage() {
        // Both matching branches start MainActivity the same way; other hosts ignore the call.
        if (context instanceof HomeUrlActivity) {
            //首页
            ActivityUtils.startActivity(MainActivity.class);
        } else if (context instanceof SubPageActivity) {//二级页面
            //首页
            ActivityUtils.startActivity(MainActivity.class);
        }
    }

    /**
     * 完成实名认证
     */
    @JavascriptInterface
    public void completeCertification() {
        // For SubPageActivity hosts, completing certification calls goMainPage, not goMain.
        if (context instanceof SubPageActivity) {//二级页面
            ((SubPageActivity) context).goMainPage();
        }
    }

    /**
     * 获取App版本名
     */
    @JavascriptInterface
    public String getAppVersionName() {
        return AppUtils.getAppVersionName();
    }

    /**
     * 获取App版本code
     */
    @JavascriptInterface
    public int getAppVersionCode() {
        return AppUtils.getAppVersionCode();
    }

    /**
     * 保存BASE64格式图片
     */
    @JavascriptInterface
    public void saveBase64Img(String app_url_imgdata) {
        Logger.d("saveBase64Img: " + app_url_imgdata);

        // Only login and sub-page hosts save the image; for any other host the data is only
        // logged.
        if (context instanceof H5LoginActivity) {
            ((H5LoginActivity) context).saveBase64Img(app_url_imgdata);
        } else if (context instanceof SubPageActivity) {//二级页面
            ((SubPageActivity) context).saveBase64Img(app_url_imgdata);
        }
    }

    /**
     * 跳转重置密码页面
     */
    @JavascriptInterface
    public void goResetPwdPage() {
        // Started through ActivityUtils, whatever the host type.
        ActivityUtils.startActivity(ZwResetPwdActivity.class);
    }

    /**
     * 保存个人登录信息
     */
    @JavascriptInterface
    public void savePersonalInfo(String loginName, String loginPwd) {
        // Personal and enterprise logins use separate keys, so both account types can be
        // remembered side by side.
        SPUtil.getInstance().putString(SPUtil.personal_login_name, loginName);
        SPUtil.getInstance().putString(SPUtil.personal_login_pwd, loginPwd);
    }

    /**
     * 保存企业登录信息
     */
    @JavascriptInterface
    public void saveEnterPriseInfo(String loginName, String loginPwd) {
        SPUtil.getInstance().putString(SPUtil.enterprise_login_name, loginName);
        SPUtil.getInstance().putString(SPUtil.enterprise_login_pwd, loginPwd);
    }

    /**
     * 获取个人登录用户名
     */
    @JavascriptInterface
    public String getPersonalInfo() {
        // Returns only the name, or an empty string when none was saved; no getter in this class
        // returns the stored password.
        return SPUtil.getInstance().getString(SPUtil.personal_login_name, "");
    }

    /**
     * 获取企业登录用户名
     */
    @JavascriptInterface
    public String getEnterPriseInfo() {
        return SPUtil.getInstance().getString(SPUtil.enterprise_login_name, "");
    }

    /**
     * 开启身份证正面拍照识别
     */
    @JavascriptInterface
    public void startIdCardFront() {
        // 1 means front and 2 means back. The number flows through checkCardPermissions to
        // goIdentify, which maps it to SubPageActivity.idcard_front or idcard_back and passes it
        // to the OCR configuration as its flag.
        identifyIdCardByType(1);
    }

    /**
     * 开启身份证反面拍照识别
     */
    @JavascriptInterface
    public void startIdCardBack() {
        identifyIdCardByType(2);
    }

    /**
     * 身份证识别
     */
    private void identifyIdCardByType(final int type) {
        // The document kind and recognition ids are written to shared static state before the
        // UI-thread hop, so identifyCard reads them when it configures the camera.
        ConstantUtil.idCardType = ConstantUtil.idType_idCard;

        StringUtil.setMainIdAndSubId(2);

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkCardPermissions(type);
            }
        });
    }

    /**
     * 开启护照正面拍照识别
     */
    @JavascriptInterface
    public void identifyPassportFront() {
        identifyPassportType(1);
    }

    /**
     * 开启护照反面拍照识别
     */
    @JavascriptInterface
    public void identifyPassportBack() {
        identifyPassportType(2);
    }

    /**
     * 护照识别
     */
    private void identifyPassportType(final int type) {
        // Same flow as the ID card path, but with the passport kind and its own id passed to
        // setMainIdAndSubId.
        ConstantUtil.idCardType = ConstantUtil.idType_passport;

        StringUtil.setMainIdAndSubId(13);

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkCardPermissions(type);
            }
        });
    }

    /**
     * 开启港澳台正面拍照识别
     */
    @JavascriptInterface
    public void identifyGangaoFront() {
        identifyGangaobyType(1);
    }

    /**
     * 开启港澳台反面拍照识别
     */
    @JavascriptInterface
    public void identifyGangaoBack() {
        identifyGangaobyType(2);
    }

    /**
     * 港澳台证识别
     */
    private void identifyGangaobyType(final int type) {
        // Same flow again, with the Hong Kong/Macau/Taiwan kind and its own id passed to
        // setMainIdAndSubId.
        ConstantUtil.idCardType = ConstantUtil.idType_hkMacau;

        StringUtil.setMainIdAndSubId(14);

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkCardPermissions(type);
            }
        });
    }

    /**
     * Collects only the missing permissions among WRITE_EXTERNAL_STORAGE and CAMERA. With none
     * missing it goes straight to goIdentify; otherwise it requests them under request code 0 and
     * returns, so this call does not open the camera.
     */
    private void checkCardPermissions(int type) {
        //android 6.0只需请求读写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The list stays null while nothing is missing, and null, not empty, is the signal to
            // proceed; for example, with storage granted and camera denied the list becomes
            // [CAMERA] and only that one permission is requested.
            List<String> list = null;
            if (PackageManager.PERMISSION_GRANTED != context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                list = new ArrayList<String>();
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (PackageManager.PERMISSION_GRANTED != context.checkSelfPermission(Manifest.permission.CAMERA)) {
                if (list == null) {
                    list = new ArrayList<String>();
                }
                list.add(Manifest.permission.CAMERA);
            }
            if (list == null) {
                goIdentify(type);
            } else {
                String[] permissions = new String[list.size()];
                list.toArray(permissions);
                context.requestPermissions(permissions, 0);
            }
        } else {
            // Below API 23 permissions are granted at install time, so no runtime check is made.
            goIdentify(type);
        }
    }

    private void goIdentify(int type) {
        // Any type other than 1 or 2 is ignored and no camera opens.
        if (type == 1) {
            SubPageActivity.id_type = SubPageActivity.idcard_front;
            identifyCard(1);
        } else if (type == 2) {
            SubPageActivity.id_type = SubPageActivity.idcard_back;
            identifyCard(2);
        }
    }

    /**
     * The OCR configuration singleton must be set before the camera Intent starts. setnMainId and
     * setnSubID read the values StringUtil stored in identify*Type, and setFlag receives the side
     * number.
     */
    private void identifyCard(int type) {
        //必须初始化
        CardOcrRecogConfigure.getInstance()
                .initLanguage(context)
                .setSaveFullPic(true)
                .setSaveHeadPic(true)
                .setSetIDCardRejectType(true)
                .setSaveCut(true)
                .setnMainId(StringUtil.getMainId())
                .setnSubID(StringUtil.getSubId())
                .setFlag(type)
                .setOpenIDCopyFuction(true)
                .setnCropType(0)
                .setSavePath(new DefaultPicSavePath(context, true));

        //Parameter Configuration
        Intent it = new Intent(context, CardsCameraActivity.class);
        // The request goes through the host activity, so the result reaches that activity's
        // onActivityResult even when the bridge was built from a fragment.
        context.startActivityForResult(it, SubPageActivity.REQUEST_SCANACTIVITY);
    }

    @JavascriptInterface
    public void openAlbum(final int type) {
        Logger.d("openAlbum: " + type);

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // id_type is set inside the UI-thread runnable just before the picker opens, using
                // the value straight from JavaScript.
                SubPageActivity.id_type = type;
                openFromAlbum();
            }
        });

    }

    private void openFromAlbum() {
        // Picks from external images through a chooser; any exception while starting it, for
        // example when no picker app exists, ends in a toast instead of propagating.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            context.startActivityForResult(Intent.createChooser(intent,
                    context.getString(R.string.choose_picture)), SubPageActivity.REQUEST_SYSTEMPIC);
        } catch (Exception e) {
            ToastUtils.showShort(StringUtils.getString(R.string.install_fillManager));
        }
    }

    /**
     * 多图上传
     *
     * @param uploadurl 上传地址
     */
    @JavascriptInterface
    public void uploadPhotos(final String uploadurl, final int max) {
        LogUtils.d("uploadPhotos: " + uploadurl + " max=" + max);

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Multi-photo upload works only for SubPageActivity hosts; elsewhere the call ends
                // after logging.
                if (context instanceof SubPageActivity) {//二级页面
                    ((SubPageActivity) context).openPhotos(uploadurl, max);
                }
            }
        });
    }

    /**
     * 跳转链接地址
     */
    @JavascriptInterface
    public void openUlr(String ulr) {
        // Opens the URL with ACTION_VIEW; an ActivityNotFoundException, raised when nothing
        // handles the scheme, is caught and discarded, so the page gets no error.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(ulr);
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        }
    }

    /**
     * 跳转微信小程序
     */
    @JavascriptInterface
    public void runWxApp(String random, String sysName) {
        try {
            LogUtils.d("跳转小程序: YOUR_WX_APP_ID");
            //小程序APPID,在查询微信开放平台进行查询
            String AppID = "YOUR_WX_APP_ID";
            // A new IWXAPI is created for this app id on every call.
            IWXAPI api = WXAPIFactory.createWXAPI(context, AppID);

            //小程序原始ID
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            // Constants.IS_DEVELOPER_ENVIRONMENT chooses which mini program is targeted, while
            // miniprogramType below is always the release type.
            if (Constants.IS_DEVELOPER_ENVIRONMENT) {
                req.userName = "YOUR_MINI_PROGRAM_DEV_ID";//开发环境
            } else {
                req.userName = "YOUR_MINI_PROGRAM_RELEASE_ID"; //正式
            }

            // random and sysName are put into a map, serialized with JsonUtil and appended as the
            // parm query value; for example, random "a1" and sysName "b" give a path that ends in
            // parm= followed by the JSON text of that two-entry map.
            Map<String, String> map = new HashMap<>();
            map.put("random", random);
            map.put("sysName", sysName);

            //小程序主页
            req.path = "pages/main-company/company/company?parm=" + JsonUtil.toJson(map);

            LogUtils.d("跳转地址: " + req.path);

            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版

            //拉起小程序页面
            api.sendReq(req);
        } catch (Exception e) {
            // Any exception while building or sending the request is swallowed, so failures are
            // invisible to the page.
            e.getMessage();
        }
    }

    /**
     * Same permission logic as checkCardPermissions, but it continues into goLiveness with the
     * mode string.
     */
    private void checkLivenessPermissions(String type) {
        //android 6.0只需请求读写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = null;
            if (PackageManager.PERMISSION_GRANTED != context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                list = new ArrayList<String>();
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (PackageManager.PERMISSION_GRANTED != context.checkSelfPermission(Manifest.permission.CAMERA)) {
                if (list == null) {
                    list = new ArrayList<String>();
                }
                list.add(Manifest.permission.CAMERA);
            }
            if (list == null) {
                goLiveness(type);
            } else {
                String[] permissions = new String[list.size()];
                list.toArray(permissions);
                context.requestPermissions(permissions, 0);
            }
        } else {
            goLiveness(type);
        }
    }

    /**
     * type_default starts SilentLivenessActivity through ActivityUtils with no extras; type_sign
     * starts it from the host with a "type" extra holding "sign"; any other string does nothing.
     */
    private void goLiveness(String type) {
        if (type_default.equals(type)) {
            ActivityUtils.startActivity(SilentLivenessActivity.class);
        } else if (type_sign.equals(type)) {
            Intent intent = new Intent(context, SilentLivenessActivity.class);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

}
