/*
 * Exercises the error paths of the account presenters. With no server listening, both the register
 * screen's code request and the reset screen's code request must show the connection-failure
 * message. When the server answers 404, the register screen shows a generic server message; when
 * it answers with code 401, the reset screen shows that answer's msg. Base URLs are changed
 * through Constants.setBaseUrl before each screen is built, and toasts are polled because the
 * requests finish off the main thread.
 */
package com.telritro.wsdj.account;

import android.app.Activity;

import com.telritro.wsdj.R;
import com.telritro.wsdj.base.Constants;
import com.telritro.wsdj.ui.activity.account.ZwUserRegisterActivity;
import com.telritro.wsdj.ui.activity.account.reset_pwd.ZwResetPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** The account presenters' error branches: no server (ExceptionUtil's message) and answers other than 200. */
public class AccountErrorsTest extends AccountCase {

    /**
     * Polls because the presenter's request completes asynchronously, so the toast can appear
     * after tap has already returned.
     */
    private static void awaitToast(String text) {
        await(() -> text.equals(toastText()));
    }

    @Test
    public void serverDown_bothPresentersShowTheConnectionMessage() throws Exception {
        int port;
        // Binding to port 0 and closing the socket at once yields a port that was just free and
        // now has no listener, so connections to it fail.
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        Constants.setBaseUrl("http://127.0.0.1:" + port + "/");

        Activity register = Robolectric.buildActivity(ZwUserRegisterActivity.class).setup().get();
        type(register, R.id.et_phone, "15800090001");
        tap(register, R.id.tv_verify_code);                         // ZwUserPresenter.sendCode
        awaitToast("网络连接失败，请检查网络");

        Activity reset = Robolectric.buildActivity(ZwResetPwdActivity.class).setup().get();
        type(reset, R.id.et_user_name, "张三");
        type(reset, R.id.et_idCard, "11010519491231002X");
        type(reset, R.id.et_phone, "15800090002");
        // The toast history is cleared so the second wait cannot match the register screen's
        // identical message.
        ShadowToast.reset();
        tap(reset, R.id.tv_verify_code);                            // ZwResetPwdPresenter.getResetPwdCode
        awaitToast("网络连接失败，请检查网络");
    }

    @Test
    public void answersOtherThan200_showWhy() {
        Constants.setBaseUrl(server.baseUrl() + "none/");            // the server answers HTTP 404
        Activity register = Robolectric.buildActivity(ZwUserRegisterActivity.class).setup().get();
        type(register, R.id.et_phone, "15800090003");
        tap(register, R.id.tv_verify_code);
        awaitToast("服务器开小差了...");

        Constants.setBaseUrl(server.baseUrl());                      // code 401 in the answer: its msg
        // Only setup is needed, because the reset screen makes the request that draws the 401
        // while it is being created.
        Robolectric.buildActivity(ZwResetPwdActivity.class).setup();
        awaitToast("缺少token");
    }
}
