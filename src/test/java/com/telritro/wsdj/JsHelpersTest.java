/*
 * Drives the helper methods the web page calls on the JsAction_Zw bridge, first from the H5 login
 * activity and then from a fragment on the main screen. Files of known size are placed in the
 * internal and external cache dirs to check the size text and the clearing. Values written through
 * the bridge are read back both through the bridge and straight from SPUtil, and URL opening is
 * checked by the ACTION_VIEW intent it starts.
 */
package com.telritro.wsdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.telritro.wsdj.ui.activity.MainActivity;
import com.telritro.wsdj.ui.fragment.home.H5MyFragment;
import com.telritro.wsdj.ui.h5.H5LoginActivity;
import com.telritro.wsdj.ui.h5.JsAction_Zw;
import com.telritro.wsdj.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.RandomAccessFile;

/** The page's helper calls on the bridge: cache size and clearing, token, saved logins, app version, open URL. */
public class JsHelpersTest extends AppTest {

    /**
     * Creates the parent dirs and sets the file length to mib mebibytes, so 1 gives 1,048,576
     * bytes and 2 gives 2,097,152.
     */
    static File sized(File file, int mib) throws Exception {
        file.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) { f.setLength(mib * 1024L * 1024); }
        return file;
    }

    @Test
    public void cacheTokenSavedLoginsVersionAndOpenUrl() throws Exception {
        H5LoginActivity page = Robolectric.buildActivity(H5LoginActivity.class).setup().get();
        JsAction_Zw action = bridge(LoginPageTest.webViewOf(page));

        File cached = sized(new File(page.getCacheDir(), "pages/blob.bin"), 1);
        File external = sized(new File(page.getExternalCacheDir(), "img.bin"), 2);
        // 1 MiB plus 2 MiB is reported as "3.0MB", one decimal place.
        assertEquals("3.0MB", action.getAppCache()); // internal and external cache together
        action.clearAppCache();
        assertFalse(cached.exists() || external.exists());
        // After clearing, an empty cache is shown in the byte unit as "0.0Byte", not as MB.
        assertEquals("0.0Byte", action.getAppCache());
        assertEquals("清除缓存成功!", toastText());

        action.setToken("js-token-13");
        assertEquals("js-token-13", action.getToken());
        assertEquals("js-token-13", SPUtil.getInstance().getToken());

        // The getters return only the account, while the passwords go to their own SPUtil keys.
        action.savePersonalInfo("13800000013", "person-pw");
        action.saveEnterPriseInfo("91110000EN13", "firm-pw");
        assertEquals("13800000013", action.getPersonalInfo());
        assertEquals("91110000EN13", action.getEnterPriseInfo());
        assertEquals("person-pw", SPUtil.getInstance().getString(SPUtil.personal_login_pwd, ""));
        assertEquals("firm-pw", SPUtil.getInstance().getString(SPUtil.enterprise_login_pwd, ""));

        // These are the version name and code of the app build under test.
        assertEquals("1.0", action.getAppVersionName());
        assertEquals(1, action.getAppVersionCode());

        // openUlr, named as it stands, hands the address to the system with ACTION_VIEW instead of
        // loading it in the page.
        action.openUlr(server.baseUrl() + "h5/guide.html");
        android.content.Intent view = nextStarted();
        assertEquals(android.content.Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.baseUrl() + "h5/guide.html", view.getDataString());
    }

    /** A bridge built with a fragment (the main screen's pages) acts through the fragment's activity. */
    @Test
    public void fragmentBridge_opensUrl_uploadIsForSubPagesOnly() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JsAction_Zw action = bridge(MainScreenTest.webViewOf(MainScreenTest.fragment(main, H5MyFragment.class)));
        // On the fragment bridge uploadPhotos starts nothing, so the next started intent must be
        // the one from openUlr.
        action.uploadPhotos(server.baseUrl() + "api/upload", 3);
        action.openUlr(server.baseUrl() + "h5/guide.html");
        android.content.Intent view = nextStarted();
        assertEquals(android.content.Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.baseUrl() + "h5/guide.html", view.getDataString());
    }
}
