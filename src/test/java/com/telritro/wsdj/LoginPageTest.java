/*
 * Exercises the H5 login activity: the page it loads, the screens its bridge opens, the update
 * dialog that appears only when a token is already saved, and saving a base64 image. webViewOf
 * unwraps the X5 view into the platform WebView, so that Robolectric's WebView shadow can report
 * loaded URLs and the registered bridge. Each test builds a fresh activity and starts from a state
 * without a token.
 */
package com.telritro.wsdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.telritro.wsdj.base.Constants;
import com.telritro.wsdj.ui.activity.MainActivity;
import com.telritro.wsdj.ui.activity.account.ZwUserForgetPwdActivity;
import com.telritro.wsdj.ui.activity.account.ZwUserRegisterActivity;
import com.telritro.wsdj.ui.h5.H5LoginActivity;
import com.telritro.wsdj.ui.h5.JsAction_Zw;
import com.telritro.wsdj.utils.SPUtil;
import com.ycbjie.webviewlib.view.X5WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The H5 login page, its bridge calls, and the update prompt when a token is saved. */
public class LoginPageTest extends AppTest {

    /**
     * The X5WebView found by id wraps a platform WebView, and getView returns that inner view.
     */
    static android.webkit.WebView webViewOf(android.app.Activity a) {
        return (android.webkit.WebView) ((X5WebView) a.findViewById(R.id.tbs_webView)).getView();
    }

    @Test
    public void loadsLoginPage_bridgeOpensScreens_noPromptWithoutToken() {
        H5LoginActivity login = Robolectric.buildActivity(H5LoginActivity.class).setup().get();
        android.webkit.WebView web = webViewOf(login);
        // The login page path is appended to Constants.REQUEST_URL.
        assertEquals(Constants.REQUEST_URL + "login.html", shadowOf(web).getLastLoadedUrl());
        JsAction_Zw action = bridge(web);

        // Each bridge call starts one activity, so nextStarted returns them in call order.
        action.goRegister();
        assertEquals(ZwUserRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        action.goForgetPwd();
        assertEquals(ZwUserForgetPwdActivity.class.getName(), nextStarted().getComponent().getClassName());
        action.goMain();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("登录成功", toastText());
        // goMain also finishes the login screen and shows the success toast.
        assertTrue(login.isFinishing());
        // With no saved token, no update check dialog was ever shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withSavedToken_newerServerVersionIsOffered() {
        // The token is saved before setup because only then does the activity ask the server for a
        // newer version.
        SPUtil.getInstance().setToken("saved-token");
        Robolectric.buildActivity(H5LoginActivity.class).setup();

        // The version check answers asynchronously, so the dialog is polled for.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The title and notes are the test server's version record.
        assertEquals("v2.0", ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1. 修复已知问题\n2. 优化使用体验",
                ((TextView) prompt.findViewById(R.id.tv_update_info)).getText().toString());
    }

    @Test
    public void jsSaveBase64Img_savesThePictureAndSaysWhere() throws Exception {
        H5LoginActivity login = Robolectric.buildActivity(H5LoginActivity.class).setup().get();
        shadowOf(login.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The PNG signature bytes followed by three payload bytes.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        bridge(webViewOf(login)).saveBase64Img("data:image/png;base64," + android.util.Base64.encodeToString(png, android.util.Base64.DEFAULT));

        // The toast is the fixed prefix followed by the saved file's path, and stripping the
        // prefix gives the file to compare byte for byte.
        await(() -> toastText() != null && toastText().startsWith("图片已保存到"));
        java.io.File saved = new java.io.File(toastText().substring("图片已保存到".length()));
        org.junit.Assert.assertArrayEquals(png, java.nio.file.Files.readAllBytes(saved.toPath()));
    }
}
