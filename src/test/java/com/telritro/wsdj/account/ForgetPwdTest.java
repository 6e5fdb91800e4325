/*
 * Tests ZwUserForgetPwdActivity against the test server. The first test fills every field, then
 * submits three times: a wrong name, then a wrong code, then the real code. Only the last submit
 * finishes the screen and changes which password logs in. The second test checks that pausing and
 * resuming during the code countdown frees the code button. The third uses checkSteps to pin down
 * the order in which the code-request and submit rules are checked, and confirms that no code is
 * sent while a rule fails. Each test uses its own phone number, because the server looks codes up
 * by phone and purpose.
 */
package com.telritro.wsdj.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.telritro.wsdj.R;
import com.telritro.wsdj.ui.activity.account.ZwUserForgetPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Forgot password (ZwUserForgetPwdActivity): identity check, SMS code, new password. */
public class ForgetPwdTest extends AccountCase {

    @Test
    public void identityCheckCodeAndNewPassword_newPasswordLogsIn_wrongIdentityAndWrongCodeRefused() throws Exception {
        String phone = "15800060001";
        createUser(phone, "old12345", "忘记人", "11010519491231002X");
        Activity a = Robolectric.buildActivity(ZwUserForgetPwdActivity.class).setup().get();
        type(a, R.id.et_user_name, "别人");
        type(a, R.id.et_idCard, "11010519491231002X");
        type(a, R.id.et_phone, phone);
        tap(a, R.id.tv_verify_code);
        // The code is sent asynchronously; the test polls until the server has recorded it under
        // the "resetPwd" purpose, then reads it once.
        await(() -> server.lastCode(phone, "resetPwd") != null);
        String code = server.lastCode(phone, "resetPwd");
        type(a, R.id.et_verify_code, code);
        type(a, R.id.et_pwd, "new12345");
        type(a, R.id.et_new_pwd_again, "new12345");

        tap(a, R.id.btn_submit);                                   // the name does not match the ID and phone
        await(() -> "姓名、身份证号、手机号不匹配，请重新输入！".equals(toastText()));
        type(a, R.id.et_user_name, "忘记人");
        // Picks a six-digit value that is always different from the real code: "111111" if the
        // code is "000000", otherwise "000000".
        type(a, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        tap(a, R.id.btn_submit);                                   // identity right, code wrong
        await(() -> "重置密码失败".equals(toastText()));
        // Neither failed submit finishes the screen or changes the password, so the old password
        // still logs in.
        assertFalse(a.isFinishing());
        assertEquals(200, login(phone, "old12345").get("code").getAsInt());

        type(a, R.id.et_verify_code, code);
        tap(a, R.id.btn_submit);
        await(a::isFinishing);
        assertEquals("重置密码成功", toastText());
        assertEquals(200, login(phone, "new12345").get("code").getAsInt());
        // After the reset the old password is refused with the server's wrong-password message.
        assertEquals("密码错误", login(phone, "old12345").get("msg").getAsString());
    }

    @Test
    public void leavingTheScreenDuringTheCountdown_codeButtonIsUsableOnReturn() throws Exception {
        String phone = "15800060003";
        createUser(phone, "old12345", "张三", "11010519491231002X");
        ActivityController<ZwUserForgetPwdActivity> screen = Robolectric.buildActivity(ZwUserForgetPwdActivity.class).setup();
        Activity a = screen.get();
        type(a, R.id.et_user_name, "张三");
        type(a, R.id.et_idCard, "11010519491231002X");
        type(a, R.id.et_phone, phone);
        tap(a, R.id.tv_verify_code);
        await(() -> server.lastCode(phone, "resetPwd") != null);
        // While the countdown runs, the code button is not clickable.
        assertFalse(a.findViewById(R.id.tv_verify_code).isClickable());
        // Pausing and resuming resets the button to clickable with its get-code label, so
        // returning to the screen mid-countdown does not leave it locked.
        screen.pause().resume();                                    // e.g. to read the SMS
        assertTrue(a.findViewById(R.id.tv_verify_code).isClickable());
        assertEquals(a.getString(R.string.str_getCode), text(a, R.id.tv_verify_code));
    }

    @Test
    public void eachFieldRuleOfCodeRequestAndSubmitShowsItsMessageAndSendsNothing() throws Exception {
        createUser("15800060002", "old12345", "张三", "11010519491231002X");
        Activity a = Robolectric.buildActivity(ZwUserForgetPwdActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // The phone number is typed first so that the code-request rows reach the name and ID
        // checks.
        type(a, R.id.et_phone, "15800060002");
        checkSteps(root, R.id.tv_verify_code, new Object[][]{
                {R.id.et_user_name, "", R.string.input_name},
                {R.id.et_user_name, "张三", R.string.idcard_null},
        });
        // No code is recorded while a rule fails.
        assertNull(server.lastCode("15800060002", "resetPwd"));
        // Clearing the phone once name and ID are filled shows that the code request checks the
        // phone after those two.
        type(a, R.id.et_phone, "");
        checkSteps(root, R.id.tv_verify_code, new Object[][]{{R.id.et_idCard, "11010519491231002X", R.string.phone_null}});
        // Name and ID are cleared so the submit rows start again from the name. They show the
        // submit order: name, password, repeat, match, phone present, phone length (the ten-digit
        // "1580006000" fails), code, and finally ID.
        type(a, R.id.et_user_name, "");
        type(a, R.id.et_idCard, "");
        checkSteps(root, R.id.btn_submit, new Object[][]{
                {R.id.et_user_name, "", R.string.input_name},
                {R.id.et_user_name, "张三", R.string.pwd_null},
                {R.id.et_pwd, "new12345", R.string.rep_pwd_null},
                {R.id.et_new_pwd_again, "new12346", R.string.pwd_inconformity},
                {R.id.et_new_pwd_again, "new12345", R.string.phone_null},
                {R.id.et_phone, "1580006000", R.string.str_phone_exact},
                {R.id.et_phone, "15800060002", R.string.code_null},
                {R.id.et_verify_code, "123456", R.string.idcard_null},
        });
    }
}
