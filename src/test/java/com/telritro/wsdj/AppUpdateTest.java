/*
 * Drives the update flow through the JS bridge on the about page and the mine tab. A newer server
 * version shows a dialog whose OK button downloads the APK and starts an install intent. The tests
 * also check that a silent version check beforehand does not suppress the dialog. They cover the
 * toast shown when the app is current, when the server answers with a failure code, and when
 * nothing listens.
 */
package com.telritro.wsdj;

import static com.telritro.wsdj.SubPageTest.openSubPage;
import static com.telritro.wsdj.SubPageTest.web;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import com.king.app.updater.view.NumberProgressBar;
import com.sun.net.httpserver.HttpServer;
import com.telritro.wsdj.base.Constants;
import com.telritro.wsdj.ui.activity.MainActivity;
import com.telritro.wsdj.ui.activity.SubPageActivity;
import com.telritro.wsdj.ui.fragment.home.H5MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Update check (H5MyPresenter.checkAppVersion) -> UpdateDialogFragment -> APK download with progress. */
public class AppUpdateTest extends AppTest {

    @Test
    public void jsCheckAppUpdate_dialogButtonDownloadsServerApkWithProgress() throws Exception {
        SubPageActivity page = openSubPage("mine/about.html");
        bridge(web(page)).checkAppUpdate();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog title carries the server's newest version name.
        assertEquals("v2.0", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        dialog.findViewById(R.id.btn_ok).performClick();
        // The download runs off the main thread, and the install intent appears only once it
        // completes.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The path is relative to the test working directory, and the downloaded file must match
        // these bytes exactly.
        byte[] served = Files.readAllBytes(Paths.get("stubs/server/files/wsdj-2.0.apk"));
        Uri apk = install.getData(); // content://<app>.fileprovider/<root of res/xml/file_paths>/<name>
        // The first path segment names the FileProvider root, which is mapped here to either
        // internal files or external files.
        File dir = "files".equals(apk.getPathSegments().get(0)) ? page.getFilesDir() : page.getExternalFilesDir(null);
        assertArrayEquals(served, Files.readAllBytes(new File(dir, apk.getLastPathSegment()).toPath()));
        NumberProgressBar bar = dialog.findViewById(R.id.numberProgressBar);
        // The private progress field at 100 shows the bar was driven to completion.
        assertEquals(100, (int) ReflectionHelpers.getField(bar, "progress"));
    }

    @Test
    public void silentVersionCheckFirst_jsCheckAppUpdateStillShowsTheDialog() {
        SubPageActivity page = openSubPage("mine/about.html");
        // Null until the listener fires, so await waits for a real answer rather than a default
        // false.
        Boolean[] heard = new Boolean[1];
        page.setListener(isHave -> heard[0] = isHave);
        page.isHaveUpdateVersion();
        await(() -> heard[0] != null);
        assertTrue(heard[0]);
        bridge(web(page)).checkAppUpdate();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mine_silentCheckThenUpdateButton_showsTheDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        H5MyFragment my = MainScreenTest.fragment(main, H5MyFragment.class);
        boolean[] heard = new boolean[1];
        my.setListener(isHave -> heard[0] = isHave);
        my.isHaveUpdateVersion();
        // A primitive array starts false, so this waits for a true answer, meaning an update was
        // found.
        await(() -> heard[0]);
        bridge(MainScreenTest.webViewOf(my)).checkAppUpdate();   // the user presses check-for-update
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("v2.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void updateCheck_latestVersion_serverRefusal_networkError() throws Exception {
        // The installed app is already at the server's newest version.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Both the int and the long version codes are set, so the app reads itself as version 2
        // whichever accessor it uses.
        info.versionCode = 2;
        info.setLongVersionCode(2);
        String latest = RuntimeEnvironment.getApplication().getString(R.string.str_latestVersion);
        bridge(web(openSubPage("mine/about.html"))).checkAppUpdate();
        await(() -> latest.equals(toastText()));

        // The server answers with a failure envelope: its message is shown.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers every path with HTTP 200 but a code 500 envelope, so the failure comes from the
        // body rather than the transport.
        refusing.createContext("/", ex -> {
            byte[] b = "{\"code\":500,\"msg\":\"版本服务维护中\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        refusing.start();
        try {
            Constants.setBaseUrl("http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
            bridge(web(openSubPage("mine/about.html"))).checkAppUpdate();
            await(() -> "版本服务维护中".equals(toastText()));
        } finally {
            // stop(0) closes the server at once without waiting for open exchanges.
            refusing.stop(0);
        }

        // Nothing listens at the backend address.
        int closedPort;
        // Binding port 0 and then closing the socket yields a port nothing listens on. The base
        // URL left here is reset by the next test's @Before.
        try (ServerSocket s = new ServerSocket(0)) { closedPort = s.getLocalPort(); }
        Constants.setBaseUrl("http://127.0.0.1:" + closedPort + "/");
        bridge(web(openSubPage("mine/about.html"))).checkAppUpdate();
        await(() -> "网络连接失败，请检查网络".equals(toastText()));
    }
}
