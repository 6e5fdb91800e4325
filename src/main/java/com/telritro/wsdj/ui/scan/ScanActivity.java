/*
 * Ties the camera's lifetime to the preview surface. surfaceCreated opens and starts the camera,
 * and surfaceDestroyed or a setup failure releases it. The shared camera field is nulled on
 * release, so a second release does nothing. Meanwhile every preview frame goes through one reused
 * QRCodeReader, and the first hit stores its text, starts GoH5Activity and finishes this activity.
 */
package com.telritro.wsdj.ui.scan;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telritro.coremodule.utils.FlashBucket;
import com.telritro.wsdj.R;
import com.telritro.wsdj.base.Constants;
import com.telritro.wsdj.ui.activity.GoH5Activity;

/**
 * 扫一扫: decodes camera preview frames (NV21) as QR codes; the first text found is handed to
 * GoH5Activity through FlashBucket under Constants.SCAN_URL.
 */
public class ScanActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    /**
     * Set once a frame decodes. Preview callbacks can still arrive before the camera is released,
     * and without this flag each of them would launch another GoH5Activity.
     */
    private boolean done;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        SurfaceView svPreview = findViewById(R.id.sv_preview);
        svPreview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() takes the first back-facing camera and returns null on a device
            // without one, so the explicit check routes that case to the catch.
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            // Rotates only the on-screen preview for portrait; the byte frames passed to
            // onPreviewFrame keep the sensor orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // A failure partway through can leave an opened camera behind, so it is released
            // before the toast is shown.
            releaseCamera();
            ToastUtils.showShort(R.string.scan_no_camera);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared first so that no frame reaches onPreviewFrame for a camera
            // that is being stopped and released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (done) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        String text;
        try {
            // The Y plane of an NV21 frame is the luminance the decoder reads.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return; // no code in this frame
        } finally {
            // The same reader serves every frame, so its state is cleared after each attempt,
            // whether it hit or missed.
            reader.reset();
        }
        done = true;
        FlashBucket.instance().put(Constants.SCAN_URL, text);
        startActivity(new Intent(this, GoH5Activity.class));
        finish();
    }
}
