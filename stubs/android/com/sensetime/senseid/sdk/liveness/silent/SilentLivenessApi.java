// Stand-in for the SenseTime silent-liveness SDK: no engine, every licence is refused.
package com.sensetime.senseid.sdk.liveness.silent;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.File;

/** Never initializes: init reports a missing or (any existing) invalid licence; the other calls do nothing. */
public final class SilentLivenessApi {

    private SilentLivenessApi() {
    }

    /**
     * Always ends in onFailure on the main thread, unlike the SenseTime SDK, which loads the
     * licence and models and can initialize.
     */
    public static void init(Context context, String licensePath, String detectModelPath, String alignModelPath,
                            String qualityModelPath, String livenessModelPath, String antispoofModelPath,
                            final OnLivenessListener listener) {
        final ResultCode code = (licensePath != null && new File(licensePath).isFile())
                ? ResultCode.STID_E_LICENSE_INVALID : ResultCode.STID_E_LICENSE_FILE_NOT_FOUND;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(code, null, null, null);
            }
        });
    }

    public static String getSdkVersion() {
        return "stand-in (no liveness engine)";
    }

    public static void setFaceDistanceRate(float near, float far) {
    }

    /**
     * Drops every frame, while the SDK runs detection on them.
     */
    public static void inputData(byte[] data, PixelFormat format, Size size, Rect region, boolean front, int rotation) {
    }

    public static void start() {
    }

    public static void stop() {
    }

    public static void setBlurryFilterEnable(boolean enable, float threshold) {
    }

    public static void setIlluminationFilterEnable(boolean enable, float dark, float bright) {
    }
}
