// Stand-in for the SenseTime silent-liveness UI layer: no engine, every licence is refused.
package com.sensetime.liveness.silent;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

/** android.hardware.Camera, the front one if there is one; without a camera it quietly does nothing. */
public class SenseCamera {
    private Camera mCamera;
    private Size mPreviewSize;
    private int mRotationDegrees;

    public Size getPreviewSize() {
        return mPreviewSize;
    }

    /** Rotation of the preview frames relative to the upright screen. */
    public int getRotationDegrees() {
        return mRotationDegrees;
    }

    void start(SurfaceHolder holder, Camera.PreviewCallback callback) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int id = -1;
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                id = i;
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    break;
                }
            }
            if (id < 0) {
                return;
            }
            mCamera = Camera.open(id);
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mPreviewSize = new Size(size.width, size.height);
            mRotationDegrees = info.orientation;
            boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            mCamera.setDisplayOrientation(front ? (360 - info.orientation) % 360 : info.orientation);
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(callback);
            mCamera.startPreview();
        } catch (Exception e) {
            stop();
        }
    }

    void stop() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
