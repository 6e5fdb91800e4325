package com.telritro.wsdj.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.telritro.wsdj.R;
import com.telritro.wsdj.bean.user.ResetPwdBean;
import com.telritro.wsdj.bean.user.UserInfoBean;
import com.telritro.wsdj.presenter.user.reset.ZwResetPwdPresenter;
import com.telritro.wsdj.ui.activity.account.reset_pwd.ZwResetPwdActivity;
import com.telritro.wsdj.ui.h5.H5LoginActivity;
import com.telritro.wsdj.utils.SPUtil;
import com.telritro.wsdj.utils.account.AccountUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Reset password while logged in (ZwResetPwdActivity). */
public class ResetPwdTest extends AccountCase {

    /** Logs in on the stub server and keeps the token as the app's login does. */
    private static void loggedInAs(String phone, String pwd) throws Exception {
        UserInfoBean info = new Gson().fromJson(login(phone, pwd).get("data"), UserInfoBean.class);
        AccountUtil.getInstance().setTokenInfo(info);
    }

    @Test
    public void prefilledFromTheServer_codeAndReset_thenLoggedOutToTheLoginPage() throws Exception {
        String phone = "15800070001";
        createUser(phone, "old12345", "重置人", "11010519491231002X");
        loggedInAs(phone, "old12345");
        Activity a = Robolectric.buildActivity(ZwResetPwdActivity.class).setup().get();
        await(() -> text(a, R.id.et_user_name).equals("重置人"));
        assertEquals(phone, text(a, R.id.et_phone));
        assertEquals("11010519491231002X", text(a, R.id.et_idCard));
        ResetPwdBean[] sent = new ResetPwdBean[1];                 // the request as the presenter gets it
        ReflectionHelpers.setField(a, "mPresenter", new ZwResetPwdPresenter(a, (ZwResetPwdActivity) a) {
            @Override public void resetPwd(ResetPwdBean b) { sent[0] = b; super.resetPwd(b); }
        });

        tap(a, R.id.tv_verify_code);
        await(() -> server.lastCode(phone, "resetPwd") != null);
        type(a, R.id.et_verify_code, server.lastCode(phone, "resetPwd"));
        type(a, R.id.et_pwd, "new12345");
        type(a, R.id.et_new_pwd_again, "new12345");
        tap(a, R.id.btn_submit);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(H5LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("", SPUtil.getInstance().getToken());
        assertEquals(200, login(phone, "new12345").get("code").getAsInt());
        assertEquals("10", sent[0].getCatype());                   // the ID type of the prefilled ID
    }

    @Test
    public void eachFieldRuleShowsItsMessageAndSendsNothing() throws Exception {
        String phone = "15800070002";
        createUser(phone, "old12345", "重置人", "11010519491231002X");
        loggedInAs(phone, "old12345");
        Activity a = Robolectric.buildActivity(ZwResetPwdActivity.class).setup().get();
        await(() -> text(a, R.id.et_phone).equals(phone));
        View root = a.getWindow().getDecorView();
        type(a, R.id.et_user_name, "");
        type(a, R.id.et_idCard, "");
        checkSteps(root, R.id.tv_verify_code, new Object[][]{
                {R.id.et_user_name, "", R.string.input_name},
                {R.id.et_user_name, "重置人", R.string.idcard_null},
        });
        assertNull(server.lastCode(phone, "resetPwd"));
        type(a, R.id.et_phone, "");
        checkSteps(root, R.id.tv_verify_code, new Object[][]{{R.id.et_idCard, "11010519491231002X", R.string.phone_null}});
        type(a, R.id.et_user_name, "");
        type(a, R.id.et_idCard, "");
        checkSteps(root, R.id.btn_submit, new Object[][]{
                {R.id.et_user_name, "", R.string.input_name},
                {R.id.et_user_name, "重置人", R.string.pwd_null},
                {R.id.et_pwd, "new12345", R.string.rep_pwd_null},
                {R.id.et_new_pwd_again, "new12346", R.string.pwd_inconformity},
                {R.id.et_new_pwd_again, "new12345", R.string.phone_null},
                {R.id.et_phone, "1580007000", R.string.str_phone_exact},
                {R.id.et_phone, phone, R.string.code_null},
                {R.id.et_verify_code, "123456", R.string.idcard_null},
        });
        assertEquals(200, login(phone, "old12345").get("code").getAsInt());
    }
}
