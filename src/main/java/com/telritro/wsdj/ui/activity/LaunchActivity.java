/*
 * Starting screen that routes the user to H5LoginActivity. init calls toUseApp at once. On the
 * first run it records that the app has been used and asks for the permissions in
 * Constants.Permission.perms_store_camera, opening login once they are granted; later runs go
 * straight to login. A separate ad path, driven by GuidePresenter through getAdResult, shows an
 * image and runs a four-second countdown with a skip button, then also ends in toUseApp. Denied
 * permissions lead to the app settings screen, and the result of that visit decides between login
 * and closing the screen.
 */
package com.telritro.wsdj.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.telritro.coremodule.base.bean.BaseBean;
import com.telritro.wsdj.R;
import com.telritro.wsdj.base.App;
import com.telritro.wsdj.base.Constants;
import com.telritro.wsdj.base.activity.BaseNoTitleActivity;
import com.telritro.wsdj.bean.ZwAdBean;
import com.telritro.wsdj.presenter.guide.GuideContract;
import com.telritro.wsdj.presenter.guide.GuidePresenter;
import com.telritro.wsdj.ui.h5.H5LoginActivity;
import com.telritro.wsdj.utils.GlideUtils;
import com.telritro.wsdj.utils.SPUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class LaunchActivity extends BaseNoTitleActivity<GuidePresenter> implements EasyPermissions.PermissionCallbacks,
        GuideContract.View {

    private CountDownTimer countDownTimer;

    @BindView(R.id.iv_welcome)
    ImageView ivWelcome;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    /**
     * Used only to label which permissions were denied in the settings rationale.
     */
    private String read = Manifest.permission.READ_EXTERNAL_STORAGE;
    private String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private String camera = Manifest.permission.CAMERA;

    @Override
    public void init() {
        toUseApp();//直接进去，跳过广告页面
    }


    private void getAd() {
        mPresenter.getAd();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected GuidePresenter getPresenter() {
        return new GuidePresenter(mContext, this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void showContent() {

    }

    private void isGoMain() {
        // A stored token selects the ad request; without one the user goes to login.
        if (!TextUtils.isEmpty(SPUtil.getInstance().getToken())) {
            getAd();
        } else {
            goLogin();
        }
    }

    @Override
    public void goLogin() {
        startActivity(new Intent(this, H5LoginActivity.class));
        finish();
    }

    private void goMain() {

        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so onFinish cannot navigate after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * EasyPermissions calls this method again once every permission for request code 3 is granted,
     * so a grant from the system dialog also ends in goLogin.
     */
    @AfterPermissionGranted(3)
    private void requestAppPermission() {
        if (hasPermission()) {
            goLogin();
            Logger.d("LaunchActivity ->goLogin 1");
        } else {
            requestPermission();
        }

    }

    private boolean hasPermission() {
        return EasyPermissions.hasPermissions(App.getApp(),
                Constants.Permission.perms_store_camera);

    }


    private void requestPermission() {
        // 请求访问摄像头和读写权限
        EasyPermissions.requestPermissions(this, "请授予App以下需要的权限",
                3,
                Constants.Permission.perms_store_camera);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Logger.d("onPermissionsGranted:" + requestCode + ":" + perms.size());

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Logger.d("onPermissionsDenied:" + requestCode + ":" + perms.size());

        // The rationale names each denied group; e.g. denying read and camera gives 存储相机, and
        // denying only camera gives 相机.
        String text = "";
        if (perms.contains(read) || perms.contains(write)) {
            text += "存储";
        }

        if (perms.contains(camera)) {
            text += "相机";
        }

        // If the user opens settings from this dialog, the return arrives in onActivityResult with
        // DEFAULT_SETTINGS_REQ_CODE.
        new AppSettingsDialog.Builder(this)
                .setRationale("没有" + text + "权限，此应用程序无法正常工作。打开应用设置屏幕以修改应用权限")
                .setTitle("App需要以下权限").build().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("requestCode, resultCode, data: " + requestCode + ":" + resultCode + ":" + data);
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // 从应用设置界面返回
            if (hasPermission()) {
                goLogin();
                Logger.d("LaunchActivity ->goLogin 2");
            } else {
                finish();
            }


        }
    }

    @Override
    public void getAdResult(BaseBean baseBean) {


        Logger.d("获取的广告信息: " + baseBean.getData());

        if (baseBean.getData() != null) {
            // Converts the untyped data to ZwAdBean by a JSON round trip through Gson.
            ZwAdBean bean = GsonUtils.fromJson(GsonUtils.toJson(baseBean.getData()), ZwAdBean.class);
            String path = bean.getPath();
            Logger.d("获取广告信息:  图片路径: " + path + " 图片type: " + bean.getType());
            showAd(path);
        } else {
            toUseApp();
        }

    }

    private void showAd(String path) {
        // An empty path shows no image, but the countdown still starts.
        if (!TextUtils.isEmpty(path)) {
            GlideUtils.loadGifFixXY(App.getApp(), path, ivWelcome);
        }
        setTimer();
    }

    @OnClick(R.id.tv_skip)
    public void onViewClicked() {

        // Cancelling and clearing the timer first stops onFinish from calling toUseApp a second
        // time after the skip.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        toUseApp();

    }

    private void setTimer() {
        tvSkip.setVisibility(View.VISIBLE);
        // Runs for 4000 ms with a tick every 1000 ms; the label shows the whole seconds left by
        // integer division, e.g. 2600 ms left reads 跳过2秒.
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The null check covers ticks that arrive after the bound views are cleared.
                if (tvSkip != null) {
                    tvSkip.setText("跳过" + millisUntilFinished / 1000 + "秒");
                }
            }

            @Override
            public void onFinish() {
                toUseApp();
            }
        }.start();
    }

    private void toUseApp() {

        // The first-use flag is written before the permission request resolves, so a later launch
        // skips the request and goes straight to login even if permissions were denied.
        if (!SPUtil.getInstance().getBoolean(SPUtil.isFirstUseApp, false)) {
            SPUtil.getInstance().putBoolean(SPUtil.isFirstUseApp, true);

            requestAppPermission();
        } else {
            goLogin();
            Logger.d("LaunchActivity ->goLogin 3");
        }

    }
}
