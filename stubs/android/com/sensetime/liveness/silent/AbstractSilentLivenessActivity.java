// Stand-in for the SenseTime silent-liveness UI layer: no engine, every licence is refused.
package com.sensetime.liveness.silent;

import android.app.Activity;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

/** Camera preview, mask, tips and loading views made in code; preview frames go to onPreviewFrame. */
public abstract class AbstractSilentLivenessActivity extends Activity implements Camera.PreviewCallback {
    protected boolean mStartInputData = false;
    protected boolean mIsCanceled = true;
    protected SenseCamera mSenseCamera = new SenseCamera();
    protected CameraPreviewView mCameraPreviewView;
    protected OverlayView mOverlayView;
    protected TextView mTipsView;
    protected View mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        mCameraPreviewView = new CameraPreviewView(this, mSenseCamera, this);
        mOverlayView = new OverlayView(this);
        mTipsView = new TextView(this);
        mTipsView.setTextColor(Color.WHITE);
        mTipsView.setGravity(Gravity.CENTER);
        int pad = (int) (64 * getResources().getDisplayMetrics().density);
        mTipsView.setPadding(pad / 4, 0, pad / 4, pad);
        mLoadingView = new ProgressBar(this);
        mLoadingView.setVisibility(View.GONE);
        root.addView(mCameraPreviewView);
        root.addView(mOverlayView);
        root.addView(mTipsView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        root.addView(mLoadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
    }

    /** Starts detection again after an error. */
    protected abstract void reBegin(ResultCode errorCode);

    protected void showError(String message) {
        mLoadingView.setVisibility(View.GONE);
        mTipsView.setText(message);
    }

    protected String getErrorNotice(ResultCode code) {
        switch (code) {
            case STID_E_LICENSE_FILE_NOT_FOUND: return "授权文件不存在";
            case STID_E_LICENSE_INVALID: return "授权文件无效";
            case STID_E_TIMEOUT: return "检测超时";
            default: return "检测失败：" + code.name();
        }
    }
}
