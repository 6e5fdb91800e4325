// Stand-in for the Android device: runs the app under Robolectric (its host here) against the stub server,
// from the launcher FirstPageActivity, and prints each screen it reaches. Started by the README's start command.
package com.telritro.stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.telritro.wsdj.base.Constants;
import com.telritro.wsdj.ui.activity.FirstPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(Integer.parseInt(System.getenv().getOrDefault("STUB_PORT", "8089")));
        Constants.setBaseUrl(server.baseUrl());
        System.out.println("backend stand-in at " + server.baseUrl());
        Activity screen = Robolectric.buildActivity(FirstPageActivity.class).setup().get();
        // Follows at most ten screens, and stops earlier once a screen starts no activity that
        // names a component.
        for (int i = 0; screen != null && i < 10; i++) {
            System.out.println("screen: " + screen.getClass().getSimpleName());
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            if (asked != null) {   // the user allows what the screen asks for
                System.out.println("  grants " + String.join(", ", asked.requestedPermissions));
                shadowOf(screen).grantPermissions(asked.requestedPermissions);
                // A new int array holds only zeros, which is PackageManager.PERMISSION_GRANTED, so
                // every request is reported as granted and no dialog is shown.
                screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                        new int[asked.requestedPermissions.length]);
            }
            shadowOf(Looper.getMainLooper()).idle();
            com.tencent.smtt.sdk.WebView page = find(screen.getWindow().getDecorView());
            if (page != null) System.out.println("  shows " + page.getUrl());
            Intent next;   // the next screen (intents to the system, such as the permission dialog, are passed over)
            do next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null && next.getComponent() == null);
            screen = next == null ? null : start(next);
        }
        server.stop();
    }

    private static com.tencent.smtt.sdk.WebView find(android.view.View v) {
        if (v instanceof com.tencent.smtt.sdk.WebView) return (com.tencent.smtt.sdk.WebView) v;
        if (!(v instanceof android.view.ViewGroup)) return null;
        android.view.ViewGroup g = (android.view.ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            com.tencent.smtt.sdk.WebView w = find(g.getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
