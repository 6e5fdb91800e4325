/*
 * Follows a photo upload the web page asks for, from the bridge call to the files stored on the
 * test server. It saves a server-issued token, opens a sub-page, calls uploadPhotos with a limit
 * of two, and answers the picker with two local files in a ClipData. A loading dialog stays up
 * while one POST per photo runs, and it closes once the page receives the getImgList call with the
 * server's list. The server's upload list is read before and after so that only this test's files
 * are compared.
 */
package com.telritro.wsdj;

import static com.telritro.wsdj.SubPageTest.openSubPage;
import static com.telritro.wsdj.SubPageTest.web;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.telritro.wsdj.ui.activity.SubPageActivity;
import com.telritro.wsdj.utils.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;


/** JS uploadPhotos -> picker -> loading popup -> one POST per photo -> JS getImgList. */
public class PhotoUploadTest extends AppTest {

    @Test
    public void twoPickedPhotosAreUploadedAndHandedToThePage() throws Exception {
        // The uploads go out under the token of a user registered on the test server just for this
        // test.
        SPUtil.getInstance().setToken(tokenOfNewUser("13900001212"));
        SubPageActivity page = openSubPage("mine/photos.html");
        WebView web = web(page);
        bridge(web).uploadPhotos(server.baseUrl() + "api/file/upload", 2);
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        // The picker is started for result with request code 999.
        assertEquals(999, pick.requestCode);

        // The JPEG start and end markers around filler bytes, and the PNG signature followed by
        // filler.
        byte[] a = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        byte[] b = {(byte) 0x89, 'P', 'N', 'G', 4, 5, 6, 7};
        File fa = new File(page.getCacheDir(), "front.jpg"), fb = new File(page.getCacheDir(), "back.png");
        Files.write(fa.toPath(), a);
        Files.write(fb.toPath(), b);
        // Several picked items arrive as ClipData, the first URI given when it is created and the
        // second added after.
        ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(fa));
        clip.addItem(new ClipData.Item(Uri.fromFile(fb)));
        List<Path> before = server.uploads();
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        // The loading dialog is already showing right after the result is delivered, before any
        // upload finishes.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // The page is handed the list by loading a javascript: URL, so the loaded URL is polled
        // until it has that form.
        await(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:getImgList("));
        assertFalse(loading.isShowing());
        String js = shadowOf(web).getLastLoadedUrl();
        // The JSON array is the text between the first '(' and the last ')' of the script.
        JsonArray list = JsonParser.parseString(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).getAsJsonArray();
        Set<String> names = new HashSet<>();
        // Only the set of file names is compared, because the uploads need not finish in order.
        list.forEach(e -> names.add(e.getAsJsonObject().get("filename").getAsString()));
        assertEquals(new HashSet<>(Arrays.asList("front.jpg", "back.png")), names);

        // Only paths that were not there before the upload are kept, exactly one per picked photo.
        List<Path> saved = new ArrayList<>(server.uploads());
        saved.removeAll(before);
        assertEquals(2, saved.size());
        for (Path p : saved) {
            // Each stored file is matched to its source by name suffix and must hold identical
            // bytes.
            assertArrayEquals(p.toString().endsWith("front.jpg") ? a : b, Files.readAllBytes(p));
        }
    }

    /** Registers a user on the server (SMS code, register, login) and returns its access token. */
    static String tokenOfNewUser(String phone) throws Exception {
        // createUser covers the SMS code and registration, and login's response holds the token
        // under data.access_token.
        createUser(phone, "Pw123456", "上传人", "11010519491231002X");
        return login(phone, "Pw123456").getAsJsonObject("data").get("access_token").getAsString();
    }
}
