/*
 * Shows a phone-and-password login form for the Zw section, fills it from values saved in SPUtil,
 * and passes a valid entry on as a ZwLoginEvent on EventBus instead of sending a request itself.
 * initView sets up the password-visibility checkbox, the picture-code image and the input checks.
 * initData, and any later SetUserPhoneAndPwdEvent, reload the saved phone and password into the
 * fields. The login button checks that both fields are non-empty before posting. The other buttons
 * post LoginEvent codes, or hide the account panel and set ConstantUtil.loginState.
 */
package com.telritro.wsdj.ui.fragment.user;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.telritro.coremodule.base.fragment.BaseFragment;
import com.telritro.wsdj.R;
import com.telritro.wsdj.base.util.ConstantUtil;
import com.telritro.wsdj.bean.user.ZwLoginBean;
import com.telritro.wsdj.event.LoginEvent;
import com.telritro.wsdj.event.SetUserPhoneAndPwdEvent;
import com.telritro.wsdj.event.ZwLoginEvent;
import com.telritro.wsdj.utils.SPUtil;
import com.telritro.wsdj.utils.StringUtil;
import com.telritro.wsdj.utils.yzm.CodeUtils;
import com.telritro.wsdj.widget.VerificationView;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 政务栏目用户登录
 */
public class ZwUserLoginFragment extends BaseFragment {

    /**
     * Panel that accountLogin hides; nothing in this class makes it visible again.
     */
    @BindView(R.id.il_account_login)
    View il_account_login;
    @BindView(R.id.et_acc_name)
    EditText etPhone;
    @BindView(R.id.et_acc_pwd)
    EditText etPwd;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.cb_pwd_tips)
    CheckBox cbPwdTips;
    @BindView(R.id.vv)
    VerificationView vv;
    @BindView(R.id.tv_font)
    TextView tvFont;
    @BindView(R.id.iv_pic_yzm)
    ImageView ivPicYzm;

    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_phoneTips)
    TextView tvPhoneTips;

    /**
     * Values loaded by setUserPhoneAndPwd; str_phone is also the string that delayRunnable checks.
     */
    private String str_phone,str_pwd;
    /**
     * Gate for delayRunnable: tvPhoneTips is updated only while this is true, and every run sets
     * it back to false.
     */
    private boolean isInputPhone=false;

    @Override
    protected void initView() {
        super.initView();
        cbPwdTips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {  //设置选择框状态改变事件
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());  //显示密码
                }else{
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());   //隐藏密码
                }
                // Changing the transformation method can move the cursor, so it is placed after
                // the last character again.
                etPwd.setSelection(etPwd.getText().length()); //将光标移至文字末尾
            }
        });

        // Tapping vv resets it, then shows as a toast whatever vv.getText() returns after that
        // reset.
        vv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vv.reset();
                ToastUtils.showShort(vv.getText());
            }
        });

        //自定义的字体
        Typeface fontFace = Typeface.createFromAsset(getResources().getAssets(),"fonts/FZXKK.ttf");
        tvFont.setTypeface(fontFace);
        // The CodeUtils singleton draws the image, and usePhonePwdCode compares the typed code
        // with the same singleton's getCode().
        Bitmap bitmap = CodeUtils.getInstance().createBitmap();
        ivPicYzm.setImageBitmap(bitmap);
        ivPicYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap replaces the image with a fresh createBitmap() result.
                Bitmap bitmap = CodeUtils.getInstance().createBitmap();
                ivPicYzm.setImageBitmap(bitmap);
            }
        });

        // Adds listeners, so calling initView a second time would attach a second phone watcher.
        verifyInput();
    }

    /**
     * 移除尚未执行的延时校验任务
     */
    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending run stops a late callback from changing tvPhoneTips after the
        // fragment has paused.
        if (delayRunnable!=null){
            handler.removeCallbacks(delayRunnable);
        }
    }

    /**
     * 验证输入的信息是否符合规范
     */
    private void verifyInput(){
        //验证手机号格式是否正确
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Checks only at exactly 11 characters: typing "1381234567" (10 characters) shows
                // nothing, the 11th character triggers isMobileSimple, and 12 or more show
                // nothing. A failed check only shows a toast and keeps the text.
                if (s.length()>0){
                   if (s.length()==11){
                       if (!RegexUtils.isMobileSimple(s)){
                           ToastUtils.showShort("您输入的手机号不正确");
                       }
                   }
                }
            }
        });

        //验证验证码格式是否符合要求
        etCode.setKeyListener(new DigitsKeyListener() {

            @Override
            public int getInputType() {
                // Reporting the plain text class makes the soft keyboard offer letters; a
                // DigitsKeyListener would otherwise ask for a numeric keyboard.
                return android.text.InputType.TYPE_CLASS_TEXT;
            }

            @Override
            protected char[] getAcceptedChars() {
                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
            }
        });

    }

    @Override
    public void initData() {
        // Fills the form each time initData runs.
        setUserPhoneAndPwd();
    }

    /**
     * 设置用户名和密码
     */
    private void setUserPhoneAndPwd(){
        //用户名和密码
        str_phone= SPUtil.getInstance().getString("zw_phone","");
        str_pwd= SPUtil.getInstance().getString("zw_pwd","");
        etPhone.setText(str_phone);
        etPwd.setText(str_pwd);
    }

    //设置用户名和密码
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUserPhoneAndPwd(SetUserPhoneAndPwdEvent event) {
        setUserPhoneAndPwd();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_phone_user_login;
    }

    @OnClick({R.id.tv_forget_pwd,R.id.tv_login_type,R.id.tv_register,R.id.btn_login,R.id.tv_wx_login})
    public void onClick(View view) {
        switch (view.getId()) {
            // Only btn_login validates input. tv_register and tv_forget_pwd post LoginEvent codes
            // 1 and 2 for a subscriber to handle.
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                EventBus.getDefault().post(new LoginEvent(1));
                break;
            case R.id.tv_forget_pwd:
                EventBus.getDefault().post(new LoginEvent(2));
                break;
            //账号登录
            case R.id.tv_login_type:
                accountLogin();
                break;
        }
    }

    /**
     * Returns true for every key code, so each key press is reported as handled.
     */
    public boolean onKeyDownChild(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * 账号登录
     */
    private void accountLogin() {
        il_account_login.setVisibility(View.GONE);
        // Writes static state that other classes can read, at the same moment the panel is hidden.
        ConstantUtil.loginState=1;
    }

    //延时校验手机号格式
    private Handler handler=new Handler();
    /**
     * With isInputPhone true: a str_phone of "13812345678" that passes isMobileSimple hides
     * tvPhoneTips, "12345" shows the warning, and "" hides it. With isInputPhone false, nothing
     * changes.
     */
    private Runnable delayRunnable=new Runnable() {
        @Override
        public void run() {
            if (isInputPhone){
                if (str_phone.length()>0){
                    if (RegexUtils.isMobileSimple(str_phone)){
                        tvPhoneTips.setVisibility(View.GONE);
                    }else {
                        tvPhoneTips.setVisibility(View.VISIBLE);
                        tvPhoneTips.setText("您输入的手机号不正确");
                    }
                }else {
                    tvPhoneTips.setVisibility(View.GONE);
                }
            }
            //还原初始值
            isInputPhone=false;
        }
    };

    private void login() {
        // Goes through the phone-and-password path, so etCode and the picture code are not checked
        // on this path.
        usePhonePwd();
    }

    /**
     * 使用手机号+密码+图片验证码登录
     */
    private void usePhonePwdCode(){
        //输入检测
        if(!StringUtil.isNotEmpty(etPhone.getText().toString())){
            ToastUtils.showShort(R.string.null_username);
            return;
        }

        if(!StringUtil.isNotEmpty(etPwd.getText().toString())){
            ToastUtils.showShort(R.string.pwd_null);
            return;
        }

        if(!StringUtil.isNotEmpty(etCode.getText().toString())){
            ToastUtils.showShort(R.string.code_null);
            return;
        }

        // Case-insensitive: the input "ab3d" matches the code "AB3D". A mismatch does not redraw
        // the image here.
        if(!etCode.getText().toString().equalsIgnoreCase(CodeUtils.getInstance().getCode())){
            ToastUtils.showShort(R.string.code_not_same );
            return;
        }

        //注意这里不能话name和pwd两个变量来保存你的用户名密码，这样容易被内存dump 出来
        ZwLoginBean bean = new ZwLoginBean(etPhone.getText().toString(), etPwd.getText().toString());
        Logger.d("用户登录信息: " + etPhone.getText().toString());
        // Posting the event is the only output; the fragment neither waits for a result nor
        // handles one.
        EventBus.getDefault().post(new ZwLoginEvent(bean));
    }

    /**
     * 使用手机号码密码进行登录
     */
    private void usePhonePwd(){
        //输入检测
        if(!StringUtil.isNotEmpty(etPhone.getText().toString())){
            ToastUtils.showShort(R.string.null_username);
            return;
        }

        if(!StringUtil.isNotEmpty(etPwd.getText().toString())){
            ToastUtils.showShort(R.string.pwd_null);
            return;
        }

        //注意这里不能话name和pwd两个变量来保存你的用户名密码，这样容易被内存dump 出来
        ZwLoginBean bean = new ZwLoginBean(etPhone.getText().toString(), etPwd.getText().toString());
        Logger.d("用户登录信息: " + etPhone.getText().toString());
        EventBus.getDefault().post(new ZwLoginEvent(bean));
    }
}
