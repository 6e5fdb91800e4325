/*
 * Tests ZwUserRegisterActivity as reached from the login page's JS goRegister. The first test
 * fills in the whole form: a passport picked through the NiceSpinner popup, an area from the
 * address dialog, and the code the server recorded. It then checks the created user through login
 * and confirms that a new ZwUserActivity pre-fills the account. The second test walks the field
 * rules with checkSteps, covers the ID-number rule for each ID type, and shows that without a sent
 * code the server refuses registration. The last test checks that typing a phone number already in
 * use shows the server's refusal without any tap.
 */
package com.telritro.wsdj.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.telritro.wsdj.R;
import com.telritro.wsdj.ui.activity.account.ZwUserActivity;
import com.telritro.wsdj.ui.activity.account.ZwUserRegisterActivity;
import com.telritro.wsdj.ui.h5.H5LoginActivity;
import com.telritro.wsdj.ui.h5.JsAction_Zw;
import com.ycbjie.webviewlib.view.X5WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

/** Register (ZwUserRegisterActivity) as the login page's JS goRegister opens it. */
public class RegisterTest extends AccountCase {

    /** Picks an ID type in the NiceSpinner's drop-down (0 ID card, 1 passport, 2 HK-Macau permit). */
    private static void pickIdType(Activity a, int position) {
        // The spinner's popup is opened by a tap; the position is passed as the menu item id, so
        // this relies on the items being numbered by position.
        tap(a, R.id.nice_spinner);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(position, 0);
    }

    @Test
    public void goRegisterOpensTheForm_theUserIsCreatedWithCodeCityAndIdType_loginPagerIsFilledWithIt() throws Exception {
        H5LoginActivity login = Robolectric.buildActivity(H5LoginActivity.class).setup().get();
        X5WebView web = login.findViewById(R.id.tbs_webView);
        ((JsAction_Zw) shadowOf((WebView) web.getView()).getJavascriptInterface("action")).goRegister();
        Activity a = launch(nextStarted());
        assertTrue(a instanceof ZwUserRegisterActivity);

        String phone = "15800050001";
        type(a, R.id.et_user_name, "注册人");
        type(a, R.id.et_pwd, "abc12345");
        type(a, R.id.et_pwd_again, "abc12345");
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_email, "reg@example.cn");
        type(a, R.id.et_detailAddress, "八一大道1号");
        type(a, R.id.et_postal_code, "330000");
        pickIdType(a, 1);
        assertEquals("护照", text(a, R.id.nice_spinner));
        type(a, R.id.et_idCard, "E12345678");
        // Accepting the address dialog without choosing keeps its preselected area; idling lets
        // the choice reach tv_address.
        tap(a, R.id.rl_address);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("江西省-南昌市-东湖区", text(a, R.id.tv_address));

        tap(a, R.id.tv_verify_code);
        // Waits for the server to record the "register" code, then types exactly that code.
        await(() -> server.lastCode(phone, "register") != null);
        type(a, R.id.et_verify_code, server.lastCode(phone, "register"));
        tap(a, R.id.btn_register);
        await(a::isFinishing);
        assertEquals("注册成功", toastText());

        JsonObject user = login(phone, "abc12345");
        assertEquals(200, user.get("code").getAsInt());
        JsonObject data = user.getAsJsonObject("data");
        assertEquals("注册人", data.get("nickname").getAsString());
        // The user record holds the ID type, ID number and area code that the form sent for the
        // passport and the chosen district.
        assertEquals("40", data.get("catype").getAsString());
        assertEquals("E12345678", data.get("caid").getAsString());
        assertEquals("360102", data.get("addr_code").getAsString());

        // A fresh pager shows the new account and password, so registering stored them where the
        // login page reads them; the manual teardown keeps its EventBus subscriptions out of later
        // tests.
        ActivityController<ZwUserActivity> pager = Robolectric.buildActivity(ZwUserActivity.class).setup();
        assertEquals(phone, text(pager.get(), R.id.et_acc_name));
        assertEquals("abc12345", text(pager.get(), R.id.et_acc_pwd));
        pager.pause().stop().destroy();
    }

    @Test
    public void eachFieldRuleShowsItsMessage_nothingIsMadeWithoutTheServersCode() throws Exception {
        Activity a = Robolectric.buildActivity(ZwUserRegisterActivity.class).setup().get();
        String phone = "15800050002";
        View root = a.getWindow().getDecorView();
        // Rows apply cumulatively, and each one fixes the previous failure, so the last row
        // reaches the ID-number check.
        checkSteps(root, R.id.btn_register, new Object[][]{   // {field, text, message of the first rule then broken}
                {R.id.et_user_name, "", R.string.input_name},
                {R.id.et_user_name, "张三", R.string.pwd_null},
                {R.id.et_pwd, "abc12345", R.string.rep_pwd_null},
                {R.id.et_pwd_again, "abc12346", R.string.pwd_inconformity},
                {R.id.et_pwd_again, "abc12345", R.string.phone_null},
                {R.id.et_phone, "1580005000", R.string.str_phone_exact},
                {R.id.et_phone, phone, R.string.code_null},
                {R.id.et_verify_code, "123456", R.string.email_null},
                {R.id.et_email, "reg@example", R.string.email_error},
                {R.id.et_email, "reg@example.cn", R.string.str_detail_address},
                {R.id.et_detailAddress, "八一大道1号", R.string.str_id_card},
                {R.id.et_idCard, "110105194912310021", R.string.str_idcard_crror}, // ID card, wrong check digit
        });
        // Changing the ID type keeps every other field, so only the ID rule for the new type is
        // exercised.
        pickIdType(a, 1);                                             // passport: letters and digits only
        checkSteps(root, R.id.btn_register, new Object[][]{{R.id.et_idCard, "E1-234567", R.string.str_idcard_crror}});
        pickIdType(a, 2);                                             // HK-Macau permit starts with H, M or C
        checkSteps(root, R.id.btn_register, new Object[][]{{R.id.et_idCard, "E12345678", R.string.str_idcard_crror}});
        // A phone starting with 2 is refused on code request with a literal message, and no code
        // is recorded.
        checkSteps(root, R.id.tv_verify_code, new Object[][]{{R.id.et_phone, "2580005000", "请输入正确手机号"}});
        assertNull(server.lastCode("2580005000", "register"));

        type(a, R.id.et_phone, phone);
        pickIdType(a, 0);
        // Every field is valid, but no code was ever sent, so the submit reaches the server.
        type(a, R.id.et_idCard, "11010519491231002X");               // every field right, but no code was sent
        tap(a, R.id.btn_register);
        await(() -> "验证码错误或已过期".equals(toastText()));              // the server's msg
        assertNull(server.lastCode(phone, "register"));
        // The refused registration creates no user: logging in answers 404.
        assertEquals(404, login(phone, "abc12345").get("code").getAsInt());
    }

    @Test
    public void typingARegisteredPhoneShowsTheServersRefusal() throws Exception {
        createUser("15800050003", "abc12345", "已注册", "11010519491231002X");
        Activity a = Robolectric.buildActivity(ZwUserRegisterActivity.class).setup().get();
        type(a, R.id.et_phone, "15800050003");
        // Idling 800 ms lets time pass after typing, so the screen's delayed phone check can send
        // its request before the toast is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        await(() -> "手机号已注册".equals(toastText()));
    }
}
