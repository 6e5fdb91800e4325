// Stand-in for the SenseTime silent-liveness UI layer: no engine, every licence is refused.
package com.sensetime.liveness.silent;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

/** Shows the camera preview while its surface exists. */
public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {
    private final SenseCamera mCamera;
    private final Camera.PreviewCallback mCallback;

    public CameraPreviewView(Context context, SenseCamera camera, Camera.PreviewCallback callback) {
        super(context);
        mCamera = camera;
        mCallback = callback;
        getHolder().addCallback(this);
    }

    /** Scales a rect of this view to the upright preview picture. */
    public Rect convertViewRectToPicture(Rect rect) {
        Size size = mCamera.getPreviewSize();
        if (size == null || getWidth() == 0 || getHeight() == 0) {
            return new Rect(rect);
        }
        boolean turned = mCamera.getRotationDegrees() % 180 != 0;
        int w = turned ? size.getHeight() : size.getWidth();
        int h = turned ? size.getWidth() : size.getHeight();
        return new Rect(rect.left * w / getWidth(), rect.top * h / getHeight(),
                rect.right * w / getWidth(), rect.bottom * h / getHeight());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mCamera.start(holder, mCallback);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mCamera.stop();
    }
}
