/*
 * Checks scanning from the home page: the JS scan call opens ScanActivity, which decodes preview
 * frames handed to onPreviewFrame and opens GoH5Activity on a QR code's address. Frames are built
 * as NV21 byte arrays of W by H, and the camera's preview size is set to match so the screen reads
 * them at that size. A blank grey frame must leave the screen open, while a frame with a code
 * finishes it.
 */
package com.telritro.wsdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telritro.wsdj.ui.activity.GoH5Activity;
import com.telritro.wsdj.ui.activity.MainActivity;
import com.telritro.wsdj.ui.scan.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** JS scan on the home page -> ScanActivity decodes a preview frame -> GoH5Activity on the address. */
public class ScanTest extends AppTest {
    /**
     * A portrait frame, 240 wide and 320 high.
     */
    private static final int W = 240, H = 320;

    @Test
    public void previewFrameWithQrCodeOpensGoH5OnItsAddress() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge(main.findViewById(R.id.tbs_webView)).scan();
        Intent started = nextStarted();
        assertEquals(ScanActivity.class.getName(), started.getComponent().getClassName());
        ScanActivity scan = launch(started);
        Camera camera = Camera.open();   // the camera that hands frames of W x H to the screen
        Camera.Parameters parameters = camera.getParameters();
        // The screen reads the frame dimensions from the camera's preview size, so it must match
        // the arrays below.
        parameters.setPreviewSize(W, H);
        camera.setParameters(parameters);

        // NV21 holds W*H luma bytes plus half as many chroma bytes, 240*320*3/2 = 115,200 here,
        // and all 128 is flat grey without a code.
        byte[] blank = new byte[W * H * 3 / 2];
        Arrays.fill(blank, (byte) 128);
        scan.onPreviewFrame(blank, camera);
        assertNull(nextStarted());
        assertFalse(scan.isFinishing());

        String address = server.baseUrl() + "h5/item.html?id=42";
        scan.onPreviewFrame(nv21WithQr(address), camera);
        Intent go = nextStarted();
        assertEquals(GoH5Activity.class.getName(), go.getComponent().getClassName());
        assertTrue(scan.isFinishing());
        GoH5Activity page = launch(go);
        android.webkit.WebView web = (android.webkit.WebView)
                ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.x5_webView)).getView();
        assertEquals(address, shadowOf(web).getLastLoadedUrl());
    }

    /** An NV21 frame whose Y plane holds the QR code (black 0, white 255); the chroma plane is neutral. */
    private static byte[] nv21WithQr(String text) throws Exception {
        // The code is drawn as a W by W square, 240 by 240, so it fits the top of the 240 by 320
        // frame.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, W, W);
        byte[] frame = new byte[W * H * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        // Rows 240 to 319 lie below the square and are left white, and the chroma bytes past W*H
        // keep the neutral 128 from the fill.
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                boolean dark = y < W && qr.get(x, y);
                frame[y * W + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }
}
