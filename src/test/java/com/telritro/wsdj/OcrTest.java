/*
 * Checks the ID card reading flow that the web page starts through the bridge, on SubPageActivity
 * and on HomeUrlActivity. cameraThenAlbum runs the shared steps: the camera path starts
 * CardsCameraActivity for a result, which refuses its licence here, and the album path opens a
 * chooser whose picked image ends in the same refusal. The third test skips the camera screen and
 * feeds the page a front-side result built by hand, then reads the JavaScript the page was given.
 * FlashBucket entries are put in before each activity is built, because the activity reads them
 * during setup.
 */
package com.telritro.wsdj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.kernal.passportreader.sdk.CardsCameraActivity;
import com.telritro.coremodule.utils.FlashBucket;
import com.telritro.wsdj.ui.activity.SubPageActivity;
import com.telritro.wsdj.ui.h5.HomeUrlActivity;
import com.telritro.wsdj.ui.h5.JsAction_Zw;

import kernal.idcard.android.ResultMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** JS startIdCardFront -> CardsCameraActivity (licence refused) and openAlbum -> ImportRecog (refused). */
public class OcrTest extends AppTest {

    @Test
    public void idCardCameraAndAlbum_onSubPage_showLicenceRefusal() throws Exception {
        // SubPageActivity takes the page to show from the FlashBucket entry under its type key.
        FlashBucket.instance().put(SubPageActivity.type, "cert.html");
        SubPageActivity page = Robolectric.buildActivity(SubPageActivity.class).setup().get();
        // SubPageActivity's web view has the x5_webView id, while HomeUrlActivity uses
        // tbs_webView.
        cameraThenAlbum(page, bridge(page.findViewById(R.id.x5_webView)));
    }

    /** HomeUrlActivity must react to the request codes the bridge uses (11 camera, 22 album). */
    @Test
    public void idCardCameraAndAlbum_onHomeUrlPage_showLicenceRefusal() throws Exception {
        FlashBucket.instance().put(HomeUrlActivity.url, server.baseUrl() + "link.html");
        HomeUrlActivity page = Robolectric.buildActivity(HomeUrlActivity.class).setup().get();
        cameraThenAlbum(page, bridge(page.findViewById(R.id.tbs_webView)));
    }

    /** A front-side result, as the camera activity returns it once its licence passes, reaches the page. */
    @Test
    public void idCardFrontResult_onHomeUrlPage_goesToThePage() throws Exception {
        FlashBucket.instance().put(HomeUrlActivity.url, server.baseUrl() + "link.html");
        HomeUrlActivity page = Robolectric.buildActivity(HomeUrlActivity.class).setup().get();
        // Camera and storage permissions are granted first, so startIdCardFront goes straight to
        // the camera activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.tencent.smtt.sdk.WebView web = page.findViewById(R.id.tbs_webView);
        bridge(web).startIdCardFront();
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        ResultMessage front = new ResultMessage();
        // fieldNames and recogResults are parallel arrays of field labels and the values read for
        // them.
        front.fieldNames = new String[]{"姓名", "公民身份号码"};
        front.recogResults = new String[]{"张三", "11010519491231002X"};
        File cut = new File(page.getCacheDir(), "front.jpg");
        // The three bytes 1, 2, 3 encode in base64 as "AQID", the value expected in the script
        // below.
        Files.write(cut.toPath(), new byte[]{1, 2, 3});
        Bundle result = new Bundle();
        result.putSerializable("resultMessage", front);
        // Two image paths are given, both pointing at the same cropped file.
        result.putStringArray("picpath", new String[]{cut.getPath(), cut.getPath()});
        // The result is delivered as the camera activity returns it, with the bundle under
        // "resultbundle".
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("resultbundle", result));
        String js = shadowOf((android.webkit.WebView) web.getView()).getLastEvaluatedJavascript();
        // get_cert_1 receives the base64 image and the recognised values joined by a comma, in
        // field order.
        assertEquals("javascript:get_cert_1(\"AQID\" , \"张三,11010519491231002X\")", js);
    }

    private void cameraThenAlbum(Activity page, JsAction_Zw action) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        action.startIdCardFront();
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CardsCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The camera activity is built with the very intent the bridge sent; its licence check
        // fails during setup, and its result code and intent are passed back to the page.
        Activity cards = Robolectric.buildActivity(CardsCameraActivity.class, camera.intent).setup().get();
        shadowOf(page).receiveResult(camera.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals(CardsCameraActivity.LICENCE_REFUSED, toastText());

        // Clearing toasts means the later wait can only be satisfied by a refusal from the album
        // path.
        ShadowToast.reset();
        action.openAlbum(1);
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, album.intent.getAction());
        File image = new File(page.getCacheDir(), "idcard.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A blank 64 by 40 PNG is enough to get through to recognition, which then refuses its
            // licence.
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Album recognition reports asynchronously, so the toast is polled for.
        await(() -> CardsCameraActivity.LICENCE_REFUSED.equals(toastText()));
    }
}
