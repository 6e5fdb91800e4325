/*
 * Runs a silent face-liveness check on camera preview frames and reports the outcome both as an
 * activity result and as an EventBus post. onPostCreate reads the optional type extra and
 * initializes SilentLivenessApi with a license and model files under the app's files directory,
 * registering the listener defined below. After the listener's onInitialized starts the API and
 * sets mStartInputData, each preview frame is passed to the API together with the overlay mask
 * region. That flag gates input and is cleared when a final result arrives. Face-status callbacks
 * drive the on-screen tip, while onFailure and onSuccess build the result Intent, show a toast and
 * finish the activity.
 */
package com.telritro.wsdj.live_detection;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.telritro.wsdj.R;
import com.telritro.wsdj.event.FaceEvent;
import com.telritro.wsdj.ui.h5.JsAction_Zw;
import com.sensetime.liveness.silent.AbstractSilentLivenessActivity;
import com.sensetime.liveness.silent.ActivityUtils;
import com.sensetime.liveness.silent.SilentLivenessImageHolder;
import com.sensetime.liveness.silent.util.SimpleImageStore;
import com.sensetime.senseid.sdk.liveness.silent.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.silent.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 静默活体
 */
public class SilentLivenessActivity extends AbstractSilentLivenessActivity {

    /**
     * Forwarded unchanged in the FaceEvent posted on success.
     */
    String type = JsAction_Zw.type_default;
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Only a non-empty extra replaces the default; a missing or empty extra keeps
        // JsAction_Zw.type_default.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))){
            type = getIntent().getStringExtra("type");
        }

        // All six files are resolved under <filesDir>/assets on internal storage, not inside the
        // APK's assets.
        File assetsRootPath = new File(getFilesDir(), "assets");
        SilentLivenessApi.init(this,
                new File(assetsRootPath, "SenseID_Liveness_Silent.lic").getAbsolutePath(),
                new File(assetsRootPath, "M_Detect_Hunter_SmallFace.model").getAbsolutePath(),
                new File(assetsRootPath, "M_Align_occlusion.model").getAbsolutePath(),
                new File(assetsRootPath, "M_Face_Quality.model").getAbsolutePath(),
                new File(assetsRootPath, "M_Liveness_Cnn_half.model").getAbsolutePath(),
                new File(assetsRootPath, "M_Liveness_Antispoofing.model").getAbsolutePath(),
                mLivenessListener);
        SilentLivenessApi.setFaceDistanceRate(0.4f, 0.8f);
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // Frames arriving before onInitialized, or after a final result, are dropped.
        if (!mStartInputData) {
            return;
        }

        // Frame dimensions come from the camera's preview size, so the buffer is interpreted at
        // the resolution the camera actually delivers.
        int width = mSenseCamera.getPreviewSize().getWidth();
        int height = mSenseCamera.getPreviewSize().getHeight();

        // The mask bounds are converted from view coordinates into picture coordinates, so the API
        // receives the detection region in the frame's own coordinate space.
        SilentLivenessApi.inputData(
                bytes,
                PixelFormat.NV21,
                new Size(width, height),
                mCameraPreviewView.convertViewRectToPicture(mOverlayView.getMaskBounds()),
                true,
                mSenseCamera.getRotationDegrees());
    }

    /**
     * Restarts detection after an error by stopping and restarting the API and re-enabling frame
     * input, then clears the tip and shows a toast naming the code.
     */
    @Override
    protected void reBegin(ResultCode errorCode) {
        if (mLoadingView != null) {
            mLoadingView.clearAnimation();
            mLoadingView.setVisibility(View.GONE);
        }

        SilentLivenessApi.stop();
        mStartInputData = true;
        mIsCanceled = true;
        SilentLivenessApi.start();

        mTipsView.setText(null);

        // A null code gives an empty format argument instead of the text "null".
        Object prefix = (errorCode == null) ? "" : errorCode;
        Toast.makeText(SilentLivenessActivity.this, getString(R.string.common_silent_detect_again, prefix), Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives SDK callbacks; it reads and writes the activity's mStartInputData, mIsCanceled and
     * mTipsView.
     */
    private OnLivenessListener mLivenessListener = new OnLivenessListener() {

        // Time of the last tip update, used to throttle frequent status callbacks.
        private long lastStatusUpdateTime;

        // Starts detection and opens frame input once the SDK has finished loading.
        @Override
        public void onInitialized() {
            SilentLivenessApi.start();
            mStartInputData = true;

            // please make sure call this after initialized
            SilentLivenessApi.setBlurryFilterEnable(true, 1.4f);
            SilentLivenessApi.setIlluminationFilterEnable(true, 1.899f, 4.997f);
        }

        @Override
        public void onFaceStatusChanged(int status, FaceOcclusion occlusion, int boundaryStatus, int lightQuality) {
            // The callback time of onFaceStatusChanged and onFailure in SDK is very frequent.
            // Please make sure to avoid main thread getting stuck
            if (SystemClock.elapsedRealtime() - lastStatusUpdateTime < 300 && status != 0) {
                // For example, after a tip update at t=1000 ms, a nonzero status at t=1200 returns
                // here and one at t=1300 is shown; status 0 is never throttled.
                return;
            }

            // Checks run in priority order and the first match sets the tip, so status 1 hides
            // every other cue and boundaryStatus -1 wins over status 2.
            if (status == 1) {
                mTipsView.setText(R.string.common_tracking_missed);
            } else if (boundaryStatus == -1) {
                mTipsView.setText(R.string.common_face_too_close);
            } else if (status == 2) {
                mTipsView.setText(R.string.common_tracking_out_of_bound);
            } else if (occlusion != null && occlusion.isOcclusion()) {
                // Parts with occlusion status 2 are listed in brow, eye, nose, mouth order.
                StringBuilder builder = new StringBuilder();
                boolean hasDescription = false;

                if (occlusion.getBrowOcclusionStatus() == 2) {
                    builder.append(getString(R.string.common_tracking_covered_brow));
                    hasDescription = true;
                }
                if (occlusion.getEyeOcclusionStatus() == 2) {
                    // The separator is added only after an earlier part, so eye and mouth alone
                    // give "eye、mouth".
                    builder.append(hasDescription ? "、" : "");
                    builder.append(getString(R.string.common_tracking_covered_eye));
                    hasDescription = true;
                }
                if (occlusion.getNoseOcclusionStatus() == 2) {
                    builder.append(hasDescription ? "、" : "");
                    builder.append(getString(R.string.common_tracking_covered_nose));
                    hasDescription = true;
                }
                if (occlusion.getMouthOcclusionStatus() == 2) {
                    builder.append(hasDescription ? "、" : "");
                    builder.append(getString(R.string.common_tracking_covered_mouth));
                }

                mTipsView.setText(getString(R.string.common_tracking_covered, builder.toString()));
            } else if (lightQuality == -1) {
                mTipsView.setText(R.string.common_light_too_dark);
            } else if (lightQuality == 1) {
                mTipsView.setText(R.string.common_light_too_bright);
            } else if (boundaryStatus == 1) {
                mTipsView.setText(R.string.common_face_too_far);
            } else {
                mTipsView.setText(R.string.common_detecting);
            }

            // Stamped only when a tip is actually written, so an early return does not extend the
            // throttle window.
            lastStatusUpdateTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onFailure(ResultCode errorCode, byte[] bestResult, List bestImages, List<Rect> bestFaceRects) {
            // Stops frame input so that no more data reaches the API after a final result.
            mStartInputData = false;
            mIsCanceled = false;

            Intent intent = new Intent();
            intent.putExtra("result_sdk_error_code", errorCode.name());
            // The error code's name is always included; only these three codes skip the
            // in-activity error display and set result_deal_error_inner to false.
            switch (errorCode) {
                case STID_E_TIMEOUT:
                case STID_E_HACK:
                case STID_E_DETECT_FAIL: {
                    intent.putExtra("result_info", getErrorNotice(errorCode));
                    intent.putExtra("result_deal_error_inner", false);
                    setResult(ActivityUtils.convertResultCode(errorCode), intent);
                    break;
                }
                // Any other code shows the error on screen before the activity finishes.
                default: {
                    intent.putExtra("result_deal_error_inner", true);
                    showError(getErrorNotice(errorCode));
                    setResult(ActivityUtils.convertResultCode(errorCode), intent);
                    break;
                }
            }

            // Reached after either branch, so every failure shows a toast and closes the activity.
            com.blankj.utilcode.util.ToastUtils.showShort("活体检测失败");
            finish();
        }

        @Override
        public void onSuccess(byte[] bestResult, List bestImages, List<Rect> bestFaceRects) {
            // Frame input stops here as well, mirroring onFailure.
            mStartInputData = false;
            mIsCanceled = false;

            Intent intent = new Intent();
            intent.putExtra("result_deal_error_inner", false);

            // The first best image is decoded into a Bitmap and stored under a key that holds the
            // current time in milliseconds, so separate successes get different keys.
            if (bestImages != null && !bestImages.isEmpty()) {
                Bitmap bestImage = BitmapFactory.decodeByteArray((byte[]) bestImages.get(0), 0, ((byte[]) bestImages.get(0)).length);
                String resultImageKey = "silent_liveness_image_" + System.currentTimeMillis();
                SimpleImageStore.getInstance().put(resultImageKey, bestImage);
                intent.putExtra("result_image_key", resultImageKey);
                intent.putExtra("result_face_rect", bestFaceRects.get(0));
            }
            setResult(RESULT_OK, intent);

            // The holder is filled only when there is an image and its first face rect is
            // non-null.
            if (bestImages == null || bestImages.isEmpty() || bestFaceRects.get(0) == null) {
                // no image data to hold
            } else {
                SilentLivenessImageHolder.setImageData((byte[]) bestImages.get(0), bestFaceRects.get(0));
            }

            // Gson writes a byte array as a JSON array of numbers, and writes null as "null".
            String resultFile = GsonUtils.toJson(bestResult);

            // Without images an empty byte array is encoded, so the event is still posted.
            byte[] faceFile = bestImages == null || bestImages.isEmpty() ? new byte[0] : (byte[]) bestImages.get(0);
            // The image bytes are Base64-encoded and then URL-encoded.
            String imgData = EncodeUtils.urlEncode(EncodeUtils.base64Encode2String(faceFile));
            // Subscribers of the default EventBus receive the encoded image, the serialized result
            // and the type read in onPostCreate.
            EventBus.getDefault().post(new FaceEvent(imgData,resultFile,type));

            // Shown after the result is set and the event is posted, just before the activity
            // closes.
            com.blankj.utilcode.util.ToastUtils.showShort("活体检测成功");
            finish();
        }
    };
}
