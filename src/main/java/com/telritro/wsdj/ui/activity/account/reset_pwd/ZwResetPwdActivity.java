/*
 * Drives a password-reset screen. It loads the current user's details through the presenter to
 * prefill the name, phone and ID fields, and it checks each field shortly after typing stops. On
 * submit it validates every field in a fixed order before sending a ResetPwdBean to the presenter.
 * Four text watchers share one Handler and one delayed Runnable: each watcher stores its text and
 * raises an isInput flag, and the Runnable checks one field and then clears all flags. A 60-second
 * CountDownTimer locks the verify-code link after a code request, and onDestroy cancels both the
 * timer and any pending check.
 */
package com.telritro.wsdj.ui.activity.account.reset_pwd;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.telritro.coremodule.base.bean.BaseBean;
import com.telritro.wsdj.R;
import com.telritro.wsdj.base.activity.BaseNoTitleActivity;
import com.telritro.wsdj.base.util.ConstantUtil;
import com.telritro.wsdj.bean.UserInfo;
import com.telritro.wsdj.bean.user.ResetPwdBean;
import com.telritro.wsdj.presenter.user.reset.ZwResetPwdContract;
import com.telritro.wsdj.presenter.user.reset.ZwResetPwdPresenter;
import com.telritro.wsdj.utils.SpannableUtils;
import com.telritro.wsdj.utils.StringUtil;
import com.telritro.wsdj.utils.app.AppManagerUtil;
import com.orhanobut.logger.Logger;

/**
 * 类作用描述  重置密码Activity：
 */
public class ZwResetPwdActivity extends BaseNoTitleActivity<ZwResetPwdPresenter> implements ZwResetPwdContract.View {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_verify_code)
    TextView tvVerifyCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_new_pwd_again)
    EditText etNewPwdAgain;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_idCard)
    EditText etIdCard;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_phoneTips)
    TextView tvPhoneTips;
    @BindView(R.id.tv_pwdTips)
    TextView tvPwdTips;
    @BindView(R.id.tv_pwdAgainTips)
    TextView tvPwdAgainTips;
    @BindView(R.id.tv_idCardTips)
    TextView tvIdCardTips;
    @BindView(R.id.cb_pwd_tips)
    CheckBox cbPwdTips;
    @BindView(R.id.cb_pwd_again_tips)
    CheckBox cbPwdAgainTips;

    /**
     * Each watcher sets its flag when its field gets non-empty text, and all four are cleared at
     * the end of each delayed check. The Runnable tests them in the order ID, phone, password,
     * repeat password and checks only the first one that is set.
     */
    boolean isInputPhone = false;
    boolean isInputPwd = false;
    boolean isInputPwdAgain = false;
    boolean isInputIDCard = false;
    /**
     * Becomes true when the ID field changes while it has focus, and is never reset here. Text set
     * by code while the field lacks focus therefore does not count as a user edit.
     */
    boolean isUserEdit = false;
    boolean isHasFocus = false; //是否有焦点
    /**
     * Certificate type taken from the loaded user info. It stays null until getUserInfo delivers a
     * non-null UserInfo, and it is passed unchanged into the reset request.
     */
    private String str_catype;
    private String nickname;
    private String str_IdCard;
    private String str_phone;
    private String str_pwd;
    private String str_pwd_again;
    private String verifyCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_pwd;
    }

    @Override
    protected void initData() {
        super.initData();
        tvCenterTitle.setText(getResources().getString(R.string.str_reset_pwd));

        etIdCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isHasFocus = hasFocus;
            }
        });

        etIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only edits made while the ID field holds focus mark it as user-edited.
                if (isHasFocus) {
                    isUserEdit = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text schedules nothing and leaves the tip as it was.
                if (s.length() > 0) {
                    // Removes any pending check, whichever field scheduled it, so only the last
                    // change within 800 ms gets checked. The tip stays hidden until that new check
                    // decides.
                    if (delayRunnable != null) {
                        handler.removeCallbacks(delayRunnable);
                        tvIdCardTips.setVisibility(View.GONE);
                    }
                    str_IdCard = etIdCard.getText().toString();
                    handlerPost();
                    isInputIDCard = true;
                }

            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.d("afterTextChanged : " + s.toString());
                if (s.length() > 0) {
                    if (delayRunnable != null) {
                        handler.removeCallbacks(delayRunnable);
                        tvPhoneTips.setVisibility(View.GONE);
                    }
                    str_phone = etPhone.getText().toString();
                    handlerPost();
                    isInputPhone = true;
                }
            }
        });

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() > 0) {
                    if (delayRunnable != null) {
                        handler.removeCallbacks(delayRunnable);
                        tvPwdTips.setVisibility(View.GONE);
                    }
                    str_pwd = etPwd.getText().toString();
                    handlerPost();
                    isInputPwd = true;
                }

            }
        });

        etNewPwdAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    if (delayRunnable != null) {
                        handler.removeCallbacks(delayRunnable);
                        tvPwdAgainTips.setVisibility(View.GONE);
                    }
                    str_pwd_again = etNewPwdAgain.getText().toString();
                    handlerPost();
                    isInputPwdAgain = true;
                }
            }
        });

        cbPwdTips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //设置为明文显示
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //设置为密文显示
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor to the end after the display switch, so typing continues after
                // the existing text.
                etPwd.setSelection(etPwd.getText().length());
            }
        });

        cbPwdAgainTips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //设置为明文显示
                    etNewPwdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //设置为密文显示
                    etNewPwdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etNewPwdAgain.setSelection(etNewPwdAgain.getText().length());
            }
        });

        // The request runs after the watchers are attached, so the prefilled phone and ID text
        // also passes through them and schedules a check.
        getUserInfo();
    }

    /**
     * Debounce delay is 800 ms after the most recent scheduling call; the watchers remove any
     * earlier pending call first.
     */
    private void handlerPost() {
        handler.postDelayed(delayRunnable, 800);
    }

    //延时校验输入内容，避免每次输入都立即校验
    private Handler handler = new Handler();
    /**
     * Field initializers run at construction, so handler and this Runnable exist before initData
     * attaches the watchers. Example: getUserInfo sets the phone text and then the ID text. The ID
     * watcher removes the pending phone check, and 800 ms later the Runnable takes the ID branch.
     * It skips judgeIdCard unless the field is focused and user-edited, then clears every flag, so
     * the prefilled phone is never checked.
     */
    private Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            if (isInputIDCard) {
                // The stored string is never null here, because each flag is set only after its
                // text is stored. The empty branches cover a string that resetPwd or getVerifyCode
                // overwrote in the meantime.
                if (str_IdCard.length() > 0) {
                    if (isHasFocus && isUserEdit) {
                        judgeIdCard();//判断身份证号或者护照
                    }
                } else {
                    tvIdCardTips.setVisibility(View.GONE);
                }
            } else if (isInputPhone) {
                if (str_phone.length() > 0) {
                    // Phone format uses RegexUtils.isMobileSimple, the same test resetPwd applies
                    // on submit.
                    if (RegexUtils.isMobileSimple(str_phone)) {
                        tvPhoneTips.setVisibility(View.GONE);
                    } else {
                        tvPhoneTips.setVisibility(View.VISIBLE);
                        tvPhoneTips.setText(getString(R.string.str_phone_exact));
                    }
                } else {
                    tvPhoneTips.setVisibility(View.GONE);
                }
            } else if (isInputPwd) {
                if (str_pwd.length() > 0) {
                    // Both password fields go through the same StringUtil.isValidPwd test. Only
                    // resetPwd compares the two values with each other.
                    if (StringUtil.isValidPwd(str_pwd)) {
                        tvPwdTips.setVisibility(View.GONE);
                    } else {
                        tvPwdTips.setVisibility(View.VISIBLE);
                        tvPwdTips.setText("密码必须包含字母和数字, 长度至少为8位");
                    }
                } else {
                    tvPwdTips.setVisibility(View.GONE);
                }
            } else if (isInputPwdAgain) {
                if (str_pwd_again.length() > 0) {
                    if (StringUtil.isValidPwd(str_pwd_again)) {
                        tvPwdAgainTips.setVisibility(View.GONE);
                    } else {
                        tvPwdAgainTips.setVisibility(View.VISIBLE);
                        tvPwdAgainTips.setText("密码必须包含字母和数字, 长度至少为8位");
                    }
                } else {
                    tvPwdAgainTips.setVisibility(View.GONE);
                }
            }
            // All flags are cleared, even for fields the chain skipped, so a skipped field is not
            // checked again until it is edited again.
            isInputPhone = false;
            isInputPwd = false;
            isInputPwdAgain = false;
            isInputIDCard = false;
        }
    };

    //请求用户信息接口
    private void getUserInfo() {
        // Sets a shared static flag before the presenter request.
        ConstantUtil.isGetUser = true;
        mPresenter.getUserInfo();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending check and cancelling the timer before super.onDestroy keeps their
        // callbacks from touching the views of a finished activity.
        if (delayRunnable != null) {
            handler.removeCallbacks(delayRunnable);
        }
        closeTimer();
        super.onDestroy();
    }

    @Override
    protected ZwResetPwdPresenter getPresenter() {
        return new ZwResetPwdPresenter(mContext, this);
    }

    @Override
    public void getResetPwd(BaseBean baseBean) {
        Logger.d("返回重置密码的结果: " + baseBean);
        // Stops the countdown before leaving, so no later tick updates the code link.
        closeTimer();
        AppManagerUtil.exitZwApp();  //重置密码成功，退出政务APP
    }

    /**
     * The field is nulled after cancel, so a second call does nothing.
     */
    private void closeTimer() {
        //获取验证码倒计时解绑定时器
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void getResetPwdCode(BaseBean baseBean) {
        // The code result is only logged; getVerifyCode already started the countdown before
        // sending the request.
        Logger.d("获取重置密码验证码: " + baseBean.toString());
    }

    @Override
    public void getUserInfo(BaseBean obj) {
        Logger.d("获取的用户信息: " + obj.getData());
        // Converts the untyped data payload to UserInfo by serializing it to JSON and parsing it
        // back. A null result leaves the fields as they were.
        String gsonToString = GsonUtils.toJson(obj.getData());
        UserInfo userInfo = GsonUtils.fromJson(gsonToString, UserInfo.class);
        if (userInfo != null) {
            // These setText calls fire the phone and ID watchers, each of which schedules a
            // delayed check.
            etUserName.setText(userInfo.getNickname());
            etPhone.setText(userInfo.getPhone());
            etIdCard.setText(userInfo.getCaid());
            str_catype = userInfo.getCatype();
        }
    }

    @OnClick({R.id.btn_submit, R.id.ll_back, R.id.tv_verify_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                resetPwd();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_verify_code:
                getVerifyCode();
                break;
        }
    }

    /**
     * Reads every field fresh, then stops at the first failed check with a single toast. The order
     * is name, password, repeat, match, phone presence, phone format, code, ID. Example: with
     * equal passwords and phone 123, the phone-format toast shows and the code and ID are never
     * checked.
     */
    private void resetPwd() {
        nickname = etUserName.getText().toString();
        str_IdCard = etIdCard.getText().toString();
        str_pwd = etPwd.getText().toString();
        str_pwd_again = etNewPwdAgain.getText().toString();
        verifyCode = etVerifyCode.getText().toString();
        str_phone = etPhone.getText().toString();

        if (!StringUtil.isNotEmpty(nickname)) {
            ToastUtils.showShort(R.string.input_name);
            return;
        }

        if (!StringUtil.isNotEmpty(str_pwd)) {
            ToastUtils.showShort(R.string.pwd_null);
            return;
        }

        if (!StringUtil.isNotEmpty(str_pwd_again)) {
            ToastUtils.showShort(R.string.rep_pwd_null);
            return;
        }

        // The comparison is exact, so a trailing space in one field counts as a mismatch.
        if (!str_pwd.equals(str_pwd_again)) {
            ToastUtils.showShort(R.string.pwd_inconformity);
            return;
        }

        if (!StringUtil.isNotEmpty(str_phone)) {
            ToastUtils.showShort(R.string.phone_null);
            return;
        }

        if (!RegexUtils.isMobileSimple(str_phone)) {
            ToastUtils.showShort(R.string.str_phone_exact);
            return;
        }

        if (!StringUtil.isNotEmpty(verifyCode)) {
            ToastUtils.showShort(R.string.code_null);
            return;
        }

        if (!StringUtil.isNotEmpty(str_IdCard)) {
            ToastUtils.showShort(R.string.idcard_null);
            return;
        }
        // The repeat password is not sent; it only serves the checks above. str_catype is still
        // null if the user info has not arrived.
        ResetPwdBean resetPwdBean = new ResetPwdBean(str_IdCard, str_catype, nickname, str_pwd, str_phone, verifyCode);
        submitResetPwd(resetPwdBean);
    }

    private void submitResetPwd(ResetPwdBean resetPwdBean) {
        // Sets a shared static flag before the reset request.
        ConstantUtil.isResetPwd = true;
        mPresenter.resetPwd(resetPwdBean);
    }

    /**
     * Name, ID and phone are checked only for being non-empty; the phone format test happens only
     * in resetPwd.
     */
    private void getVerifyCode() {
        nickname = etUserName.getText().toString();
        str_IdCard = etIdCard.getText().toString();
        str_phone = etPhone.getText().toString();
        if (!StringUtil.isNotEmpty(nickname)) {
            ToastUtils.showShort(R.string.input_name);
            return;
        }

        if (!StringUtil.isNotEmpty(str_IdCard)) {
            ToastUtils.showShort(R.string.idcard_null);
            return;
        }

        if (!StringUtil.isNotEmpty(str_phone)) {
            ToastUtils.showShort(R.string.phone_null);
            return;
        }
        // The countdown starts before the request is sent, so the link is locked whatever the
        // reply is.
        countDownTimer.start();
        mPresenter.getResetPwdCode(str_phone);
    }

    /**
     * Runs for 60 s with a tick each second, and onTick receives the remaining milliseconds.
     * Example: 59999 ms divided by 1000 shows 59. The link stays unclickable while ticking, and
     * onFinish restores the default text and makes it clickable again.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            long second = millisUntilFinished / 1000;
            tvVerifyCode.setText(SpannableUtils.setSpannable(second + "秒(后重发)"));
            tvVerifyCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            // tvVerifyCode is null once unbind has cleared the bindings, so a finish after that
            // does nothing.
            if (tvVerifyCode == null) return;
            tvVerifyCode.setText(getResources().getString(R.string.str_getCode));
            tvVerifyCode.setClickable(true);
        }
    };

    /**
     * Picks the check from the global ConstantUtil.idCardType: 18-digit ID card, passport, or the
     * Hong Kong and Macau pass. Any other value leaves the tip unchanged.
     */
    private void judgeIdCard() {
        if (ConstantUtil.idCardType == ConstantUtil.idType_idCard) {
            if (RegexUtils.isIDCard18Exact(str_IdCard)) {
                this.tvIdCardTips.setVisibility(View.GONE);
            } else {
                this.tvIdCardTips.setVisibility(View.VISIBLE);
                tvIdCardTips.setText("请输入正确的18位身份证号码, 年龄满18周岁");
            }
        } else if (ConstantUtil.idCardType == ConstantUtil.idType_passport) {
            if (StringUtil.isHuzhao(str_IdCard)) {
                this.tvIdCardTips.setVisibility(View.GONE);
            } else {
                this.tvIdCardTips.setVisibility(View.VISIBLE);
                tvIdCardTips.setText("请输入正确的护照");
            }
        } else if (ConstantUtil.idCardType == ConstantUtil.idType_hkMacau) {
            //港澳居民往来内地通行证
            if (StringUtil.isHkMacauPass(str_IdCard)) {
                this.tvIdCardTips.setVisibility(View.GONE);
            } else {
                this.tvIdCardTips.setVisibility(View.VISIBLE);
                tvIdCardTips.setText("请输入正确的港澳居民往来内地通行证");
            }
        }
    }

    /**
     * Contract display callbacks, with no behaviour on this screen.
     */
    @Override
    public void showContent() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }
}
