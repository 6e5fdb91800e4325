/*
 * Hosts the login, register and forgot-password screens as pages 0, 1 and 2 of one ViewPager and
 * turns EventBus events into ZwUserPresenter calls. Subscriber methods run on the main thread and
 * pass each event's payload to the presenter, whose answers come back through the
 * ZwUserContract.View callbacks. A successful login opens MainActivity and closes this activity,
 * while a successful registration or password reset returns to the login page. The page indexes
 * used throughout must match the order in which initData adds the fragments.
 */
package com.telritro.wsdj.ui.activity.account;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.telritro.coremodule.base.bean.BaseBean;
import com.telritro.wsdj.R;
import com.telritro.wsdj.base.activity.BaseNoTitleActivity;
import com.telritro.wsdj.bean.user.RegisterBean;
import com.telritro.wsdj.event.LoginEvent;
import com.telritro.wsdj.event.SendSmsEvent;
import com.telritro.wsdj.event.SetUserPhoneAndPwdEvent;
import com.telritro.wsdj.event.ZwLoginEvent;
import com.telritro.wsdj.event.ZwRegisterEvent;
import com.telritro.wsdj.event.ZwResetPwdEvent;
import com.telritro.wsdj.event.ZwResetPwdGetCodeEvent;
import com.telritro.wsdj.presenter.user.ZwUserContract;
import com.telritro.wsdj.presenter.user.ZwUserPresenter;
import com.telritro.wsdj.ui.activity.MainActivity;
import com.telritro.wsdj.ui.adapter.UserPagerAdapter;
import com.telritro.wsdj.ui.fragment.user.ZwUserForgetPwdFragment;
import com.telritro.wsdj.ui.fragment.user.ZwUserLoginFragment;
import com.telritro.wsdj.ui.fragment.user.ZwUserRegisterFragment;
import com.telritro.wsdj.utils.SPUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户登录页
 */
public class ZwUserActivity extends BaseNoTitleActivity<ZwUserPresenter> implements ZwUserContract.View {
    @BindView(R.id.vp_login)
    ViewPager viewPager;

    /**
     * The order of this list fixes the page indexes (0 login, 1 register, 2 forgot-password) that
     * every setCurrentItem call and switch in this class relies on.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ZwUserLoginFragment loginFragment = new ZwUserLoginFragment();
    private ZwUserRegisterFragment registerFragment = new ZwUserRegisterFragment();
    private ZwUserForgetPwdFragment forgetPwdFragment = new ZwUserForgetPwdFragment();
    /**
     * This starts as an empty placeholder until initData points it at loginFragment.
     */
    private Fragment mCurrentFragment = new Fragment();
    private UserPagerAdapter userPagerAdapter;
    private RegisterBean registerBean;

    /**
     * The event type picks the page with the same mapping as setCurrentFragment; any type other
     * than 0, 1 or 2 leaves both the page and mCurrentFragment unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        int type = loginEvent.getType();
        switch (type) {
            case 0://登录
                viewPager.setCurrentItem(0);
                mCurrentFragment = loginFragment;
                break;
            case 1://注册
                viewPager.setCurrentItem(1);
                mCurrentFragment = registerFragment;
                break;
            case 2://重置密码
                viewPager.setCurrentItem(2);
                mCurrentFragment = forgetPwdFragment;
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void initData() {
        // The adapter is built from this list after all three fragments are added, so each page
        // index resolves to a fragment.
        fragments.add(loginFragment);
        fragments.add(registerFragment);
        fragments.add(forgetPwdFragment);
        mCurrentFragment = loginFragment;
        userPagerAdapter = new UserPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(userPagerAdapter);
        //读取用户token
        SPUtil.getInstance().getToken();
        // The pager opens on the login page.
        viewPager.setCurrentItem(0);
    }

    @Override
    protected ZwUserPresenter getPresenter() {
        return new ZwUserPresenter(mContext, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendSmsEvent(SendSmsEvent sendSmsEvent) {//获取验证码
        mPresenter.sendCode(sendSmsEvent.phone, "NoAddToken");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled, and only the first permission is checked; an empty
        // result array, as on a cancelled request, shows nothing.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) { //用户不同意询问, 做相关处理
                ToastUtils.showShort(R.string.txt_error_permission);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void closeLoading() {
        closeLoadingDialog();
    }

    @Override
    public void getCode(BaseBean t) {
        Logger.d("获取验证码: "+t.toString());
    }

    @Override
    public void getIsRegisterResult(BaseBean t) {

    }

    /**
     * 注册成功后
     */
    @Override
    public void getRegisterResult(BaseBean t) {

        Logger.d("返回的注册结果: "+t);
        // After registration the pager returns to the login page at index 0.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void getLoginResult(BaseBean t) {
        // goMain calls finish, so pressing back in MainActivity does not return to this screen.
        goMain();
    }

    @Override
    public void getResetPwd(BaseBean t) {
        Logger.d("返回忘记密码的结果: "+t);
        goLogin();
    }

    @Override
    public void getUserResetPwdCheckoutResult(BaseBean t) {

    }

    @Override
    public void getResetPwdCode(BaseBean t) {
        Logger.d("获取重置密码验证码: "+t.toString());
    }

    @Override
    public void showContent() {

    }

    private void goLogin() {
        // The steps run in order: closeTime is called on the forgot-password page, a
        // SetUserPhoneAndPwdEvent is posted to subscribers, and then the login page is shown.
        forgetPwdFragment.closeTime();
        EventBus.getDefault().post(new SetUserPhoneAndPwdEvent());
        viewPager.setCurrentItem(0);
    }

    private void goMain() {
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }


    /**
     * The event's isLoading flag selects the request: true calls createUser and false calls
     * isRegister, and each call receives the same RegisterBean along with that flag value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterEvent(ZwRegisterEvent event) {
        registerBean = event.getRegisterBean();
        if (event.isLoading()) mPresenter.createUser(event.getRegisterBean(), true);
        else mPresenter.isRegister(event.getRegisterBean(), false);
    }

    /**
     * This overloads the LoginEvent handler; EventBus dispatches by parameter type, so
     * ZwLoginEvent arrives here and LoginEvent goes to the page-switching method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(ZwLoginEvent event) {
        mPresenter.login(event.getZwLoginBean());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetPwdEvent(ZwResetPwdEvent event) {
        mPresenter.resetPwd(event.getResetPwdBean());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetPwdYzmEvent(ZwResetPwdGetCodeEvent event) {
        mPresenter.getResetPwdCode(event.getPhone());
    }


    /**
     * 跳转fragment: 登录LoginFragment, 注册RegisterFragment, 忘记密码ForgetPwdFragment
     *
     * @param currentFragment 0 登录, 1 注册, 2 忘记密码
     */
    public void setCurrentFragment(int currentFragment) {
        // For example, 1 shows the register page and sets mCurrentFragment to registerFragment;
        // values outside 0–2 are ignored.
        switch (currentFragment) {
            case 0://登录
                viewPager.setCurrentItem(0);
                mCurrentFragment = loginFragment;
                break;
            case 1://注册
                viewPager.setCurrentItem(1);
                mCurrentFragment = registerFragment;
                break;
            case 2://重置密码
                viewPager.setCurrentItem(2);
                mCurrentFragment = forgetPwdFragment;
                break;
            default:
                break;
        }
    }

    /**
     * 手机返回事件监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the register or forgot-password page returns to login, and back on the login
        // page closes the activity; if no page reports itself visible, back does nothing but is
        // still consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(registerFragment.isFragmentVisible()){
                goLoginPage();
            }else if(loginFragment.isFragmentVisible()){
                finish();
            }else if(forgetPwdFragment.isFragmentVisible()){
                goLoginPage();
            }
        }
        // Back is always consumed; other keys (volume, ...) go on to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * 跳转到登录页
     */
    private void goLoginPage() {
        // This only moves the pager and leaves mCurrentFragment unchanged.
        viewPager.setCurrentItem(0);
    }
}
