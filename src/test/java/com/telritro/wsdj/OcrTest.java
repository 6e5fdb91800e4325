package com.telritro.wsdj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.kernal.passportreader.sdk.CardsCameraActivity;
import com.telritro.coremodule.utils.FlashBucket;
import com.telritro.wsdj.ui.activity.SubPageActivity;
import com.telritro.wsdj.ui.h5.HomeUrlActivity;
import com.telritro.wsdj.ui.h5.JsAction_Zw;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Job 11: JS startIdCardFront -> CardsCameraActivity (licence refused) and openAlbum -> ImportRecog (refused). */
public class OcrTest extends AppTest {

    @Test
    public void idCardCameraAndAlbum_onSubPage_showLicenceRefusal() throws Exception {
        FlashBucket.instance().put(SubPageActivity.type, "cert.html");
        SubPageActivity page = Robolectric.buildActivity(SubPageActivity.class).setup().get();
        cameraThenAlbum(page, bridge(page.findViewById(R.id.x5_webView)));
    }

    /** HomeUrlActivity must react to the request codes the bridge uses (11 camera, 22 album). */
    @Test
    public void idCardCameraAndAlbum_onHomeUrlPage_showLicenceRefusal() throws Exception {
        FlashBucket.instance().put(HomeUrlActivity.url, server.baseUrl() + "link.html");
        HomeUrlActivity page = Robolectric.buildActivity(HomeUrlActivity.class).setup().get();
        cameraThenAlbum(page, bridge(page.findViewById(R.id.tbs_webView)));
    }

    private void cameraThenAlbum(Activity page, JsAction_Zw action) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        action.startIdCardFront();
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CardsCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        Activity cards = Robolectric.buildActivity(CardsCameraActivity.class, camera.intent).setup().get();
        shadowOf(page).receiveResult(camera.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals(CardsCameraActivity.LICENCE_REFUSED, toastText());

        ShadowToast.reset();
        action.openAlbum(1);
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, album.intent.getAction());
        File image = new File(page.getCacheDir(), "idcard.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        await(() -> CardsCameraActivity.LICENCE_REFUSED.equals(toastText()));
    }
}
