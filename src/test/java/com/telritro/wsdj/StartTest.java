/*
 * Drives the app's start flow in Robolectric by setting up FirstPageActivity, launching each
 * intent it starts, and checking every next screen by its component class name. The first test
 * runs two starts in a row. On the first, LaunchActivity asks for permissions, CAMERA among them,
 * before moving on to H5LoginActivity. On the second, it goes straight on. The second test sets
 * the static developer flag so that FirstPageActivity opens SetDomainActivity instead, then checks
 * that saving an address updates both Constants.REQUEST_URL and the stored "backend_url". Static
 * fields outlive a test, so any flag set here is put back in a finally block.
 */
package com.telritro.wsdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.telritro.wsdj.base.Constants;
import com.telritro.wsdj.ui.activity.FirstPageActivity;
import com.telritro.wsdj.ui.activity.SetDomainActivity;
import com.telritro.wsdj.utils.SPUtil;
import com.telritro.wsdj.ui.activity.LaunchActivity;
import com.telritro.wsdj.ui.h5.H5LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** FirstPageActivity -> LaunchActivity (permissions on first use) -> H5LoginActivity. */
public class StartTest extends AppTest {

    /**
     * Both starts share one test so that the second start sees what the first pass left behind,
     * namely the granted permissions; a separate test would begin without them.
     */
    @Test
    public void firstStartAsksPermissionsThenLogin_nextStartGoesStraightToLogin() {
        Robolectric.buildActivity(FirstPageActivity.class).setup();
        Intent launch = nextStarted();
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());

        LaunchActivity first = launch(launch);
        ShadowActivity.PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        // The shadow grant makes later permission checks pass, and the explicit
        // onRequestPermissionsResult call delivers the callback that Robolectric does not send on
        // its own. The result array holds three grants, matching the three permissions this
        // request is expected to carry.
        shadowOf(first).grantPermissions(request.requestedPermissions);
        first.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(H5LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The second start is checked only by where it ends up: no permission step happens between
        // LaunchActivity and H5LoginActivity.
        Robolectric.buildActivity(FirstPageActivity.class).setup();
        launch(nextStarted());
        assertEquals(H5LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void developerEnvironment_setDomainSavesTheBackendAddressThenLaunch() {
        // The flag is set before FirstPageActivity is built, because the choice of next screen is
        // made during setup.
        Constants.IS_DEVELOPER_ENVIRONMENT = true;
        try {
            Robolectric.buildActivity(FirstPageActivity.class).setup();
            SetDomainActivity domain = launch(nextStarted());
            EditText address = domain.findViewById(R.id.et_domain);
            // The address field comes pre-filled with the current backend address, which is the
            // test server's base URL.
            assertEquals(server.baseUrl(), address.getText().toString());
            address.setText("http://localhost:" + server.port() + "/");
            domain.findViewById(R.id.btn_save).performClick();
            assertEquals(LaunchActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertEquals("http://localhost:" + server.port() + "/h5/", Constants.REQUEST_URL);
            assertEquals("http://localhost:" + server.port() + "/", SPUtil.getInstance().getString("backend_url", ""));
        } finally {
            // Resetting here keeps later tests in the same JVM on the normal start flow, even if
            // an assertion above fails.
            Constants.IS_DEVELOPER_ENVIRONMENT = false;
        }
    }
}
