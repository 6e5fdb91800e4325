/*
 * Tests ZwUserActivity's ViewPager, which holds a login page at index 0, a register page at 1 and
 * a forgot-password page at 2. The controller is built once per test instance and set up inside
 * each test. The @After method runs the full teardown so the fragments' EventBus subscriptions
 * cannot catch events from later tests. page finds a fragment's view by its type, and currentPage
 * reads the pager index. The register and forgot pages send their code and submit requests through
 * events to the activity's presenter, so those tests wait for server state or a page change rather
 * than asserting right after a tap.
 */
package com.telritro.wsdj.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telritro.wsdj.R;
import com.telritro.wsdj.ui.activity.MainActivity;
import com.telritro.wsdj.ui.activity.account.ZwUserActivity;
import com.telritro.wsdj.ui.fragment.user.ZwUserForgetPwdFragment;
import com.telritro.wsdj.ui.fragment.user.ZwUserLoginFragment;
import com.telritro.wsdj.ui.fragment.user.ZwUserRegisterFragment;
import com.telritro.wsdj.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The native login pager (ZwUserActivity started directly) with its login, register and forgot pages. */
public class LoginPagerTest extends AccountCase {
    /**
     * The controller is built but not created, so a test can store values such as "zw_phone"
     * before setup makes the login page read them.
     */
    private final ActivityController<ZwUserActivity> pager = Robolectric.buildActivity(ZwUserActivity.class);

    @After
    public void closePager() {
        pager.pause().stop().destroy();                      // its EventBus subscriptions must not reach later tests
    }

    private View page(Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of that type, which is null if that
        // fragment's view has been destroyed; it throws only when no such fragment is attached.
        for (Fragment f : pager.get().getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type + " has no view");
    }

    private int currentPage() {
        return ((ViewPager) pager.get().findViewById(R.id.vp_login)).getCurrentItem();
    }

    @Test
    public void loginGoesToMain_wrongPasswordRefused() throws Exception {
        String phone = "15800080001";
        createUser(phone, "abc12345", "登录人", "11010519491231002X");
        pager.setup();
        View login = page(ZwUserLoginFragment.class);
        type(login, R.id.et_acc_name, phone);
        type(login, R.id.et_acc_pwd, "abc12346");
        tap(login, R.id.btn_login);
        // A wrong password shows the failure toast, starts nothing and leaves the token empty.
        await(() -> "登录失败".equals(toastText()));
        assertNull(nextStarted());
        assertEquals("", SPUtil.getInstance().getToken());

        type(login, R.id.et_acc_pwd, "abc12345");
        tap(login, R.id.btn_login);
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the intent it found, because lambdas can only
        // capture effectively final locals. The intent must be kept from the very call that
        // returned it, since each nextStarted call moves on.
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // A successful login finishes the pager and stores a non-empty token.
        assertTrue(pager.get().isFinishing());
        assertNotEquals("", SPUtil.getInstance().getToken());
    }

    @Test
    public void loginPageFieldRules_andBackFollowsTheVisiblePage() {
        pager.setup();
        View login = page(ZwUserLoginFragment.class);
        checkSteps(login, R.id.btn_login, new Object[][]{
                {R.id.et_acc_name, "", R.string.null_username},
                {R.id.et_acc_name, "15800080002", R.string.pwd_null},
        });
        tap(login, R.id.tv_register);                      // LoginEvent(1): the register page becomes visible
        assertEquals(1, currentPage());
        // Back on the register page returns to the login page instead of finishing the activity.
        pager.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, currentPage());
        tap(login, R.id.tv_forget_pwd);
        assertEquals(2, currentPage());
        // Robolectric draws no frames, so the smooth scroll to page 2 is finished by hand: idling
        // lets the scroll time pass, and two computeScroll calls settle it. The following idle
        // then runs the fragment change that drops page 0's view, because with the default
        // offscreen limit of 1 the login page is two pages away and is not kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));    // the page scroll ends (Robolectric draws no frames):
        for (int frame = 0; frame < 2; frame++) pager.get().findViewById(R.id.vp_login).computeScroll();
        shadowOf(Looper.getMainLooper()).idle();                            // the login page's view is destroyed
        pager.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, currentPage());
        // Going back rebuilds the login page's view. The fragment must be registered on EventBus
        // again and have its mActivity set, or taps that post events would go unheard.
        for (Fragment f : pager.get().getSupportFragmentManager().getFragments()) {    // and made again: it hears events again
            if (f instanceof ZwUserLoginFragment) assertTrue(EventBus.getDefault().isRegistered(f) && ((ZwUserLoginFragment) f).mActivity != null);
        }
        // The first back from the forgot page only switches pages; only the next back, pressed on
        // the login page, finishes the activity.
        assertFalse(pager.get().isFinishing());
        pager.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(pager.get().isFinishing());
    }

    @Test
    public void registerPageFieldRules_thenItRegistersAndReturnsToLogin() throws Exception {
        pager.setup();
        tap(page(ZwUserLoginFragment.class), R.id.tv_register);
        View reg = page(ZwUserRegisterFragment.class);
        String phone = "15800080003";
        // The rows give the register page's submit order. The area is typed straight into
        // tv_address, and the last row leaves only the postal code missing.
        checkSteps(reg, R.id.btn_register, new Object[][]{
                {R.id.et_user_name, "", R.string.input_name},
                {R.id.et_user_name, "页注册", R.string.pwd_null},
                {R.id.et_pwd, "abc12345", R.string.rep_pwd_null},
                {R.id.et_pwd_again, "abc12346", R.string.pwd_inconformity},
                {R.id.et_pwd_again, "abc12345", R.string.phone_null},
                {R.id.et_phone, phone, R.string.code_null},
                {R.id.et_verify_code, "123456", R.string.email_null},
                {R.id.et_email, "reg@example", R.string.email_error},
                {R.id.et_email, "reg@example.cn", "请输入详细地址"},
                {R.id.et_detailAddress, "八一大道1号", "请输入您的身份证号"},
                {R.id.et_idCard, "11010519491231002X", "请选择所在地区"},
                {R.id.tv_address, "江西省-南昌市-东湖区", "请输入邮编"},
        });
        // None of the failed submits sent a code.
        assertNull(server.lastCode(phone, "register"));
        tap(reg, R.id.tv_verify_code);                        // SendSmsEvent -> the activity's presenter
        await(() -> server.lastCode(phone, "register") != null);
        type(reg, R.id.et_verify_code, server.lastCode(phone, "register"));
        type(reg, R.id.et_postal_code, "330000");
        tap(reg, R.id.btn_register);
        // A successful registration switches the pager back to the login page at index 0.
        await(() -> currentPage() == 0);
        assertEquals("注册成功", toastText());
        // The server stores the name typed on the register page as the account's nickname.
        assertEquals("页注册", login(phone, "abc12345").getAsJsonObject("data").get("nickname").getAsString());
    }

    @Test
    public void forgotPageCountdown_goesOnAfterThePagerDropsItsView() {
        pager.setup();
        tap(page(ZwUserLoginFragment.class), R.id.tv_forget_pwd);
        type(page(ZwUserForgetPwdFragment.class), R.id.et_phone, "15800080006");
        tap(page(ZwUserForgetPwdFragment.class), R.id.tv_verify_code);
        // Back leaves the forgot page while its countdown runs, and the two idle seconds pass
        // while that page has no view.
        pager.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));  // ticks while the forgot page has no view
        tap(page(ZwUserLoginFragment.class), R.id.tv_forget_pwd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // On returning, the button still shows a running countdown, so the timer kept going and
        // now writes to the newly built view.
        assertTrue(((android.widget.TextView) page(ZwUserForgetPwdFragment.class).findViewById(R.id.tv_verify_code))
                .getText().toString().endsWith("秒(后重发)"));
    }

    @Test
    public void forgotPageFieldRules_thenResetFillsTheLoginPage() throws Exception {
        String phone = "15800080004";
        createUser(phone, "abc12345", "忘记人", "11010519491231002X");
        // The stored credentials belong to a different account; the final assertions show they are
        // replaced by the account just reset.
        SPUtil.getInstance().putString("zw_phone", "15800080005"); // another account logged in before
        SPUtil.getInstance().putString("zw_pwd", "old12345");
        pager.setup();
        tap(page(ZwUserLoginFragment.class), R.id.tv_forget_pwd);
        View forgot = page(ZwUserForgetPwdFragment.class);
        // A ten-digit phone fails the code request with a literal message; the field is then
        // cleared so the submit rows start from the name.
        checkSteps(forgot, R.id.tv_verify_code, new Object[][]{{R.id.et_phone, "1580008000", "请输入正确手机号"}});
        type(forgot, R.id.et_phone, "");
        checkSteps(forgot, R.id.btn_submit, new Object[][]{
                {R.id.et_user_name, "", R.string.input_name},
                {R.id.et_user_name, "忘记人", R.string.pwd_null},
                {R.id.et_pwd, "new12345", R.string.rep_pwd_null},
                {R.id.et_new_pwd_again, "new12346", R.string.pwd_inconformity},
                {R.id.et_new_pwd_again, "new12345", R.string.phone_null},
                {R.id.et_phone, phone, R.string.code_null},
                {R.id.et_verify_code, "123456", R.string.idcard_null},
        });
        // This code request succeeds even though the ID field is still empty, because the ID is
        // filled only just before submit.
        tap(forgot, R.id.tv_verify_code);                      // ZwResetPwdGetCodeEvent -> the activity's presenter
        await(() -> server.lastCode(phone, "resetPwd") != null);
        type(forgot, R.id.et_verify_code, server.lastCode(phone, "resetPwd"));
        type(forgot, R.id.et_idCard, "11010519491231002X");
        tap(forgot, R.id.btn_submit);                          // ZwResetPwdEvent -> the activity's presenter
        await(() -> currentPage() == 0);
        assertEquals("重置密码成功", toastText());
        assertEquals(phone, text(pager.get(), R.id.et_acc_name));       // the login page shows the account just reset
        assertEquals("new12345", text(pager.get(), R.id.et_acc_pwd));
        assertEquals(200, login(phone, "new12345").get("code").getAsInt());
    }
}
