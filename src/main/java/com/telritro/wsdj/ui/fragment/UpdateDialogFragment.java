/*
 * Shows a centered dialog describing an available app version and, when the confirm button is
 * tapped, downloads and installs the APK through AppUpdater. The version info comes in as a
 * Serializable stored under INTENT_KEY in the arguments passed to newInstance, and newInstance
 * also keeps the newest instance in a static field. initData fills in the title and description
 * once the views are bound. Download events come back through updateCallback, which swaps the
 * confirm button for the progress bar, turns byte counts into a percentage and keeps the shared
 * ConstantUtil.isDownloading flag up to date. The static isShow flag is set in onCreate and
 * cleared in onDestroyView, so other code can check it.
 */
package com.telritro.wsdj.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.telritro.coremodule.utils.screen.ScreenUtil;
import com.telritro.wsdj.R;
import com.telritro.wsdj.base.util.ConstantUtil;
import com.telritro.wsdj.bean.ZwUpdateVersionBean;
import com.telritro.wsdj.utils.SPUtil;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.UpdateCallback;
import com.king.app.updater.listener.ExceptionHandler;
import com.king.app.updater.listener.ExceptionHandlerHelper;
import com.king.app.updater.util.ColorUtil;
import com.king.app.updater.util.DrawableUtil;
import com.king.app.updater.view.NumberProgressBar;
import com.orhanobut.logger.Logger;

import java.io.File;

/**
 * 升级版本对话框
 */

public class UpdateDialogFragment extends DialogFragment {

    /**
     * These fields are filled when onCreateView binds the inflated layout, and are set back to
     * null when onDestroyView unbinds it.
     */
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_update_info)
    TextView tvUpdateInfo;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_ignore)
    TextView tvIgnore;
    @BindView(R.id.numberProgressBar)
    NumberProgressBar numberProgressBar;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView unbinds through it, which clears the view
     * fields and the click listeners.
     */
    Unbinder unbinder;

    /**
     * Arguments key under which the serialized VersionInfo is stored for initData to read.
     */
    public static final String INTENT_KEY = "update_dialog_values";
    /**
     * Captured in onCreate and later used as the context when building the downloader.
     */
    private Activity mActivity;
    /**
     * 更新出来版本信息
     */
    private ZwUpdateVersionBean.VersionInfo updateVersion;
    /**
     * Last computed download percentage, in the range 0 to 100.
     */
    private int currProgress;

    /**
     * 更新App升级信息回调
     */
    private UpdateCallback updateCallback = new UpdateCallback() {
        /**
         * 开始下载
         * @param url 下载路径
         */
        @Override
        public void onStart(String url) {
            Logger.d("更新App onStart: " + url);
            // Shared flag raised for the length of a download; onFinish and onError lower it
            // again.
            ConstantUtil.isDownloading = true;
            if (numberProgressBar != null) {
                numberProgressBar.setVisibility(View.VISIBLE);
            }
            // Hiding the button stops a second tap from starting another download while this one
            // runs.
            btnOk.setVisibility(View.GONE);
        }

        /**
         * 下载进度更新
         * @param progress
         * @param total
         * @param isChange
         */
        @Override
        public void onProgress(int progress, int total, boolean isChange) {
            // The progress bar is updated only when the library reports isChange.
            if (isChange) {
                Logger.d("更新App onProgress : 下载进度更新 -> progress = " + progress + "<-->total = " + total);
                // Float division avoids integer truncation: progress 512 of total 2048 gives 0.25
                // times 100, which is 25.
                currProgress = Math.round(progress * 1.0f / total * 100.0f);
                String percent = currProgress + "%";
                Logger.d("下载进度更新 -> " + percent);
                if (numberProgressBar != null) {
                    numberProgressBar.setProgress(currProgress);
                    // Max is fixed at 100, so the bar reads currProgress directly as a percentage.
                    numberProgressBar.setMax(100);
                }
            }
        }

        /**
         * 下载完成
         * @param file 文件
         */
        @Override
        public void onFinish(File file) {
            Logger.d("更新App onFinish: " + file);
            ConstantUtil.isDownloading = false;
            if (numberProgressBar != null) {
                numberProgressBar.setVisibility(View.GONE);
            }
        }

        /**
         * 下载出错
         * @param e 抛出的异常
         */
        @Override
        public void onError(Exception e) {
            Logger.d("更新App onError: " + e);
            // The exception message is shown to the user as a short toast.
            ToastUtils.showShort(e.getMessage());
            ConstantUtil.isDownloading = false;
            if (numberProgressBar != null) {
                numberProgressBar.setVisibility(View.GONE);
                // The confirm button is shown again so the user can retry the download.
                btnOk.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCancel() {
            Logger.d("更新App onCancel");
            if (numberProgressBar != null) {
                numberProgressBar.setVisibility(View.GONE);
            }
        }

        /**
         * 是否正在下载
         * @param isDownloading
         */
        @Override
        public void onDownloading(boolean isDownloading) {
            Logger.d("更新App onDownloading ");
            // Called when a start is requested while a download is already running; the user gets
            // a toast instead of a second download.
            if (isDownloading) {
                ToastUtils.showShort("已经在下载中,请勿重复下载。");
            }
        }
    };

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public UpdateDialogFragment() {
    }

    /**
     * True from onCreate until onDestroyView, so other code can tell whether a dialog instance is
     * live.
     */
    public static boolean isShow = false;

    /**
     * Each call replaces the instance held in the static field. The bundle should carry the
     * VersionInfo under INTENT_KEY for initData to display.
     */
    public static UpdateDialogFragment newInstance(Bundle bundle) {
        fragment = new UpdateDialogFragment();
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    private static UpdateDialogFragment fragment;

    /**
     * Returns the instance from the most recent newInstance call, or null if newInstance was never
     * called.
     */
    public static UpdateDialogFragment getFragment() {
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShow = true;
        // 无标题样式
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.UpdateAppDialog);
        // 获取activity
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_update_app_dialog, container);
        // Binding right after inflation fills the annotated fields and click handlers before any
        // lifecycle method or callback touches them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        // Window settings are applied here because by this point the dialog and its window exist.
        super.onStart();
        // 对话框居中显示,点击对话框外部不消失
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        // The height comes from the screen height, so 1920 px gives (int)(1920 * 0.75) = 1440 px;
        // it only takes effect once setAttributes writes it back.
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 获取屏幕的高度
        int heightPixels = getContext().getResources().getDisplayMetrics().heightPixels;
        // 设置对话框的高度为屏幕高度的0.75倍
        attributes.height = (int) (heightPixels * 0.75F);
        window.setAttributes(attributes);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so the bound text views are ready for initData.
        super.onActivityCreated(savedInstanceState);
        // 初始化对话框数据
        initData();
    }

    private void initData() {
        // The VersionInfo is kept in updateVersion because the confirm click builds the download
        // URL from it.
        ZwUpdateVersionBean.VersionInfo versionInfo = (ZwUpdateVersionBean.VersionInfo) getArguments().getSerializable(INTENT_KEY);
        updateVersion = versionInfo;
        if (versionInfo != null) {
            String version = versionInfo.getVersion();
            String content = versionInfo.getContent();
            tvUpdateInfo.setText(content);
            // The title shows the version with a leading "v", so 2.1.0 becomes v2.1.0.
            tvTitle.setText("v" + version);
        }
    }

    /**
     * 设置对话框主题
     *
     * @param color
     * @param topImageRes
     */
    private void setDialogTheme(int color, int topImageRes) {

        ivTop.setImageResource(topImageRes);
        // The button background gets 4dp rounded corners in the given color.
        btnOk.setBackgroundDrawable(DrawableUtil.getDrawable(ScreenUtil.dp2px(4, getActivity()), color));
        numberProgressBar.setProgressTextColor(color);
        numberProgressBar.setReachedBarColor(color);
        // Button text is black on a dark-text color and white otherwise, so it stays readable on
        // the chosen background.
        btnOk.setTextColor(ColorUtil.isTextColorDark(color) ? Color.BLACK : Color.WHITE);

    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        Logger.d("show方法执行！");
        // FragmentManager.isDestroyed exists only above Jelly Bean; on those levels a destroyed
        // manager makes the call return without showing anything.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (fragmentManager.isDestroyed()) {
                return;
            }
        }

        try {
            // Any exception from the framework show goes to the registered ExceptionHandler
            // instead of crashing. If no handler is registered, the exception is dropped.
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            ExceptionHandler handler = ExceptionHandlerHelper.getInstance();
            if (handler != null) {
                handler.onException(e);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, every bound view field is null.
        isShow = false;
        unbinder.unbind();
    }

    @OnClick({R.id.btn_ok, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The download URL is the version's url with the stored token added as an access_token
            // query parameter.
            case R.id.btn_ok:
                // 升级下载
                String url = updateVersion.getUrl() + "?access_token=" + SPUtil.getInstance().getToken();
                downloadApp(url);

                break;
            case R.id.iv_close:
                // hide only makes the window invisible and does not dismiss it, so onDestroyView
                // does not run and isShow stays true.
                getDialog().hide();
                break;
        }
    }

    /**
     * Sets AppUpdater to download again even if the file already exists, to install the APK when
     * done, and to show a progress notification with a percentage. It then attaches updateCallback
     * so download events reach this dialog.
     */
    private void downloadApp(String url) {
        //  url 表示网络链接，可以是文件全路径，也可以是一个下载页面
        new AppUpdater.Builder()
                .serUrl(url)
                .setReDownload(true)        //重复下载
                .setInstallApk(true)        //下载完成后安装APK
                .setChannelId("CHANNEL_ID") //自定义通知栏，渠道
                .setChannelName("卓讯通")
                .setNotificationIcon(R.mipmap.app_logo)
                .setShowNotification(true)  // 是否显示进度通知栏
                .setShowPercentage(true)    // 是否通知栏显示百分比
                .build(mActivity)
                .setUpdateCallback(updateCallback)
                .start();

    }

}
