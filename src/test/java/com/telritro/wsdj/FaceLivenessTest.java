/*
 * startFace on the face page starts SilentLivenessActivity, which fails its licence check, toasts
 * and returns code 4. DetectorActivity maps each result code to an error text, hides that text for
 * code 13 and switches to a result view on RESULT_OK. Without both permissions, neither the JS
 * call nor the detector button starts liveness detection. Results are fed back through
 * returnResult, which mirrors the lifecycle Android applies around a returned result.
 */
package com.telritro.wsdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.telritro.coremodule.utils.FlashBucket;
import com.telritro.wsdj.live_detection.DetectorActivity;
import com.telritro.wsdj.live_detection.SilentLivenessActivity;
import com.telritro.wsdj.ui.activity.SubPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** JS startFace -> SilentLivenessActivity (licence refused) and the DetectorActivity start page. */
public class FaceLivenessTest extends AppTest {
    /**
     * Camera and storage must both be granted before liveness detection is started.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void startFace_licenceRefused_failureToastAndCode4_detectorShowsLicenceNotFound() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Put before the activity is built, so the page name is already present when
        // SubPageActivity is created.
        FlashBucket.instance().put(SubPageActivity.type, "face.html");
        SubPageActivity page = Robolectric.buildActivity(SubPageActivity.class).setup().get();
        bridge(page.findViewById(R.id.x5_webView)).startFace();
        Intent started = nextStarted();
        assertEquals(SilentLivenessActivity.class.getName(), started.getComponent().getClassName());
        // Launching runs the liveness activity for real. It finishes on its own after the licence
        // is refused, so the test waits for isFinishing.
        SilentLivenessActivity liveness = launch(started);
        await(liveness::isFinishing);
        assertEquals("活体检测失败", toastText());
        // Code 4 is the result that the detector's start page later turns into the
        // licence-not-found text.
        assertEquals(4, shadowOf(liveness).getResultCode());

        ActivityController<DetectorActivity> detector = Robolectric.buildActivity(DetectorActivity.class).setup();
        Intent request = clickStart(detector);
        SilentLivenessActivity again = launch(request);
        await(again::isFinishing);
        // The liveness activity's own result code and data are passed back to the detector as they
        // were produced.
        returnResult(detector, request, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        TextView error = detector.get().findViewById(R.id.txt_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(detector.get().getString(R.string.txt_error_license_not_found), error.getText().toString());
    }

    @Test
    public void startPageMessagePerResultCode_okOpensResultPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ActivityController<DetectorActivity> detector = Robolectric.buildActivity(DetectorActivity.class).setup();
        // Pairs of result code and expected message string; each round starts a fresh request so
        // the result matches a pending one.
        int[][] codeToMessage = {{Activity.RESULT_CANCELED, R.string.txt_error_canceled},
                {2, R.string.txt_error_permission}, {9, R.string.txt_error_timeout}, {17, R.string.txt_error_license}};
        for (int[] c : codeToMessage) {
            returnResult(detector, clickStart(detector), c[0], null);
            TextView error = detector.get().findViewById(R.id.txt_error);
            assertEquals("code " + c[0], detector.get().getString(c[1]), error.getText().toString());
            assertEquals(View.VISIBLE, error.getVisibility());
        }
        // Code 13 hides the error text rather than showing any message.
        returnResult(detector, clickStart(detector), 13, null);
        assertEquals(View.GONE, detector.get().findViewById(R.id.txt_error).getVisibility());

        // RESULT_OK swaps in a result layout: the image view exists, the error view is gone from
        // the hierarchy and the button offers to detect again.
        returnResult(detector, clickStart(detector), Activity.RESULT_OK, new Intent());
        assertNotNull(detector.get().findViewById(R.id.img_result));
        assertNull(detector.get().findViewById(R.id.txt_error));
        assertEquals(detector.get().getString(R.string.txt_detect_again),
                ((TextView) detector.get().findViewById(R.id.btn_start)).getText().toString());
    }

    @Test
    public void withoutPermissions_nothingStarts_deniedShowsPermissionMessage() {
        FlashBucket.instance().put(SubPageActivity.type, "face.html");
        SubPageActivity page = Robolectric.buildActivity(SubPageActivity.class).setup().get();
        bridge(page.findViewById(R.id.x5_webView)).startFace();
        // Without grants, the JS call only requests both permissions.
        assertEquals(2, shadowOf(page).getLastRequestedPermission().requestedPermissions.length);

        // null grants nothing, and each other entry grants just that one permission; every case
        // must still fail.
        for (String granted : new String[]{null, PERMISSIONS[1], PERMISSIONS[0]}) {   // none, then only one of the two granted
            DetectorActivity detector = Robolectric.buildActivity(DetectorActivity.class).setup().get();
            detector.findViewById(R.id.btn_start).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(detector).getLastRequestedPermission();
            int[] results = new int[request.requestedPermissions.length];
            for (int p = 0; p < results.length; p++) {
                results[p] = request.requestedPermissions[p].equals(granted) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            // Cleared so that toastText reports only a toast raised by this permission result.
            ShadowToast.reset();
            detector.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(detector.getString(R.string.txt_error_permission), toastText());
            // Drains every plain start and every for-result start and checks that none of them is
            // SilentLivenessActivity.
            for (Intent i = nextStarted(); i != null; i = nextStarted()) {
                assertTrue(i.getComponent() == null || !i.getComponent().getClassName().equals(SilentLivenessActivity.class.getName()));
            }
            for (ShadowActivity.IntentForResult i; (i = shadowOf(detector).getNextStartedActivityForResult()) != null; ) {
                assertTrue(i.intent.getComponent() == null || !i.intent.getComponent().getClassName().equals(SilentLivenessActivity.class.getName()));
            }
        }
    }

    /** Taps the start button; returns the SilentLivenessActivity request it started for a result. */
    private static Intent clickStart(ActivityController<DetectorActivity> detector) {
        detector.get().findViewById(R.id.btn_start).performClick();
        // Only for-result starts are read here, so the returned intent is the one that
        // receiveResult must later match.
        ShadowActivity.IntentForResult started = shadowOf(detector.get()).getNextStartedActivityForResult();
        assertEquals(SilentLivenessActivity.class.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    /** As Android returns a result: the caller is paused, gets the result, then resumes. */
    private static void returnResult(ActivityController<DetectorActivity> detector, Intent request, int code, Intent data) {
        detector.pause().stop();
        shadowOf(detector.get()).receiveResult(request, code, data);
        detector.restart().start().resume();
        // Idling runs anything the detector posted while handling the result, so its views are
        // updated before the assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
