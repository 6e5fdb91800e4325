/*
 * Drives the forgot-password screen: it checks the ID card, phone and password fields 800 ms after
 * typing pauses, and on submit checks every field before posting a reset request on EventBus. The
 * four text watchers share one Handler and one Runnable. They talk to it through the isInput flags
 * and the str_ fields they fill. Tapping the code label posts a code request for a phone number
 * that passes the mobile check, and starts a 60-second countdown that makes the label unclickable.
 * initView uses the bound views directly, so binding must already have happened when it runs.
 */
package com.telritro.wsdj.ui.fragment.user;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.telritro.coremodule.base.fragment.BaseFragment;
import com.telritro.wsdj.R;
import com.telritro.wsdj.bean.user.ResetPwdBean;
import com.telritro.wsdj.event.LoginEvent;
import com.telritro.wsdj.event.ZwResetPwdEvent;
import com.telritro.wsdj.event.ZwResetPwdGetCodeEvent;
import com.telritro.wsdj.utils.SpannableUtils;
import com.telritro.wsdj.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class ZwUserForgetPwdFragment extends BaseFragment {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_phone)
    EditText etPhone;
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
    @BindView(R.id.tv_idCardTips)
    TextView tvIdCardTips;
    @BindView(R.id.tv_phoneTips)
    TextView tvPhoneTips;
    @BindView(R.id.tv_pwdTips)
    TextView tvPwdTips;
    @BindView(R.id.tv_pwdAgainTips)
    TextView tvPwdAgainTips;
    @BindView(R.id.cb_pwd_tips)
    CheckBox cbPwdTips;
    @BindView(R.id.cb_pwd_again_tips)
    CheckBox cbPwdAgainTips;

    /**
     * Copies of field text: the watchers fill the str_ fields for the delayed check, and resetPwd
     * reads all six again from the views at submit time.
     */
    private String nickname;
    private String str_IdCard;
    private String str_pwd;
    private String str_pwd_again;
    private String verifyCode;
    private String str_phone;
    /**
     * A watcher sets its flag when its field changes; delayRunnable reads the flags in ID card,
     * phone, password, confirmation order and clears all four after each run.
     */
    boolean isInputIDCard = false;
    boolean isInputPhone = false;
    boolean isInputPwd = false;
    boolean isInputPwdAgain = false;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        super.initView();

        verifyInput();

        cbPwdTips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //如果选中，显示密码
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //否则隐藏密码
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end after the display mode changes, so typing goes
                // on after the last character.
                etPwd.setSelection(etPwd.getText().length());
            }
        });

        cbPwdAgainTips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //如果选中，显示密码
                    etNewPwdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //否则隐藏密码
                    etNewPwdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Same cursor handling as for the first password field.
                etNewPwdAgain.setSelection(etNewPwdAgain.getText().length());
            }
        });

    }

    //输入框延迟格式检测
    private void verifyInput() {
        //身份证号输入框检测
        etIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only non-empty text reschedules the check; deleting the field down to empty
                // leaves any pending check and any visible tip as they are.
                if (editable.length() > 0) {
                    if (delayRunnable != null) {
                        // Cancelling the pending run first means the check fires only once typing
                        // has paused for 800 ms; e.g. keys at 0, 300 and 600 ms lead to a single
                        // check at about 1400 ms.
                        handler.removeCallbacks(delayRunnable);
                        tvIdCardTips.setVisibility(View.GONE);
                    }
                    str_IdCard = etIdCard.getText().toString();
                    handler.postDelayed(delayRunnable, 800);
                    // The flag is set after posting; the runnable runs later on the same looper,
                    // so that run sees it.
                    isInputIDCard = true;

                }
            }
        });

        //手机号码输入框检测
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    // Same debounce as the ID card watcher; the runnable is shared, so typing here
                    // also cancels a pending ID card check, and both fields' flags stay set for
                    // the next run.
                    if (delayRunnable != null) {
                        handler.removeCallbacks(delayRunnable);
                        tvPhoneTips.setVisibility(View.GONE);
                    }
                    // Stored for the non-empty test in the runnable; the phone format itself is
                    // read again from the view when the check runs.
                    str_phone = etPhone.getText().toString();
                    handler.postDelayed(delayRunnable, 800);
                    isInputPhone = true;
                }
            }
        });

        //新密码输入框检测
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    if (delayRunnable != null) {
                        handler.removeCallbacks(delayRunnable);
                        tvPwdTips.setVisibility(View.GONE);
                    }
                    // Same debounce pattern, feeding the password branch of the shared runnable.
                    str_pwd = etPwd.getText().toString();
                    handler.postDelayed(delayRunnable, 800);
                    isInputPwd = true;

                }
            }
        });

        //确认密码输入框检测
        etNewPwdAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    if (delayRunnable != null) {
                        handler.removeCallbacks(delayRunnable);
                        tvPwdAgainTips.setVisibility(View.GONE);
                    }
                    // Same debounce pattern, feeding the confirmation branch.
                    str_pwd_again = etNewPwdAgain.getText().toString();
                    handler.postDelayed(delayRunnable, 800);
                    isInputPwdAgain = true;
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a pending check from touching views once the fragment is paused; flags already set
        // stay set and are read by the next run that a watcher schedules.
        if (delayRunnable != null) {
            handler.removeCallbacks(delayRunnable);
        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment, so delayed
     * runs come back on that thread.
     */
    private Handler handler = new Handler();
    private Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            // The else-if chain checks at most one field per run, the first flagged one in this
            // order; e.g. with the ID card and phone flags both set, only the ID card is
            // validated, and the reset at the end clears the phone flag as well.
            if (isInputIDCard) {
                if (str_IdCard.length() > 0) {
                    boolean isIdCard = RegexUtils.isIDCard18Exact(str_IdCard);
                    if (!isIdCard) {
                        tvIdCardTips.setVisibility(View.VISIBLE);
                        tvIdCardTips.setText("请输入正确的18位身份证号码, 年龄满18周岁");
                    } else {
                        tvIdCardTips.setVisibility(View.GONE);
                    }
                } else {
                    tvIdCardTips.setVisibility(View.GONE);
                }
            } else if (isInputPhone) {
                if (str_phone.length() > 0) {
                    // Reads the phone field again instead of str_phone, so it checks the text
                    // present when the run fires.
                    boolean isPhone = RegexUtils.isMobileSimple(etPhone.getText().toString());
                    if (!isPhone) {
                        tvPhoneTips.setVisibility(View.VISIBLE);
                        tvPhoneTips.setText("您输入的手机号不正确");
                    } else {
                        tvPhoneTips.setVisibility(View.GONE);
                    }
                } else {
                    tvPhoneTips.setVisibility(View.GONE);
                }
            } else if (isInputPwd) {
                if (str_pwd.length() > 0) {
                    //判断密码是否合法
                    boolean isValidPwd = StringUtil.isValidPwd(str_pwd);
                    if (!isValidPwd) {
                        tvPwdTips.setVisibility(View.VISIBLE);
                        tvPwdTips.setText("密码必须包含字母和数字, 长度至少为8位");
                    } else {
                        tvPwdTips.setVisibility(View.GONE);
                    }
                } else {
                    tvPwdTips.setVisibility(View.GONE);
                }
            } else if (isInputPwdAgain) {
                if (str_pwd_again.length() > 0) {
                    //判断密码是否合法
                    boolean isValidPwdAgain = StringUtil.isValidPwd(str_pwd_again);
                    if (!isValidPwdAgain) {
                        tvPwdAgainTips.setVisibility(View.VISIBLE);
                        tvPwdAgainTips.setText("密码必须包含字母和数字, 长度至少为8位");
                    } else {
                        tvPwdAgainTips.setVisibility(View.GONE);
                    }
                } else {
                    tvPwdAgainTips.setVisibility(View.GONE);
                }
            }
            // Flags are cleared whichever branch ran, so the next run needs a new edit to set one.
            isInputIDCard = false;
            isInputPhone = false;
            isInputPwd = false;
            isInputPwdAgain = false;
        }
    };

    @OnClick({R.id.ll_back, R.id.tv_verify_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Handles the three ButterKnife-bound clicks, chosen by view id.
        switch (view.getId()) {
            case R.id.ll_back:
                //返回登录界面
                EventBus.getDefault().post(new LoginEvent(0));
                break;
            case R.id.tv_verify_code:
                //获取验证码
                getVerifyCode();
                break;
            case R.id.btn_submit:
                //重置密码
                resetPwd();
                break;
        }
    }

    //重置密码
    private void resetPwd() {
        // All values are read again from the views here, so results of the delayed checks are not
        // reused.
        nickname = etUserName.getText().toString();
        str_IdCard = etIdCard.getText().toString();
        str_pwd = etPwd.getText().toString();
        str_pwd_again = etNewPwdAgain.getText().toString();
        verifyCode = etVerifyCode.getText().toString();
        str_phone = etPhone.getText().toString();
        // Checks run in this order and stop at the first failure, showing one toast: name,
        // password, confirmation, equality, phone, code, ID card; e.g. an empty name hides every
        // later problem. Only emptiness and exact equality are tested here, not the formats
        // checked while typing.
        if (!StringUtil.isNotEmpty(nickname)) {
            ToastUtils.showShort(R.string.input_name);
        } else if (!StringUtil.isNotEmpty(str_pwd)) {
            ToastUtils.showShort(R.string.pwd_null);
        } else if (!StringUtil.isNotEmpty(str_pwd_again)) {
            ToastUtils.showShort(R.string.rep_pwd_null);
        } else if (!str_pwd.equals(str_pwd_again)) {
            ToastUtils.showShort(R.string.pwd_inconformity);
        } else if (!StringUtil.isNotEmpty(str_phone)) {
            ToastUtils.showShort(R.string.phone_null);
        } else if (!StringUtil.isNotEmpty(verifyCode)) {
            ToastUtils.showShort(R.string.code_null);
        } else if (!StringUtil.isNotEmpty(str_IdCard)) {
            ToastUtils.showShort(R.string.idcard_null);
        } else {
            // The second ResetPwdBean argument is passed as null; subscribers of ZwResetPwdEvent
            // carry out the reset.
            EventBus.getDefault().post(new ZwResetPwdEvent(new ResetPwdBean(str_IdCard, null, nickname, str_pwd, str_phone, verifyCode)));
        }
    }

    //获取验证码
    private void getVerifyCode() {
        // str_phone is refreshed so getCode posts the number that was just checked.
        str_phone = etPhone.getText().toString();
        boolean isPhone = RegexUtils.isMobileSimple(str_phone);
        if (isPhone) {
            // The countdown starts before the request is posted and runs whatever the request's
            // result, since nothing here waits for a reply.
            countDownTimer.start();
            getCode();
        } else {
            ToastUtils.showShort("请输入正确手机号");
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        EventBus.getDefault().post(new ZwResetPwdGetCodeEvent(str_phone));
    }

    /**
     * 60 000 ms in total with a tick each 1000 ms; from the first tick on, the label cannot be
     * clicked, so it cannot start the timer again mid-count.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) { //60s，间隔1s

        @Override
        public void onTick(long millisUntilFinished) {
            // The timer can outlive the view binding, which sets this field to null, so ticks
            // after that do nothing.
            if (tvVerifyCode == null) {
                return;
            }
            // Integer division truncates: 45 600 ms left shows 45.
            long seconds = millisUntilFinished/1000;
            tvVerifyCode.setText(SpannableUtils.setSpannable(seconds + "秒(后重发)"));
            tvVerifyCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            if (tvVerifyCode == null) {
                return;
            }
            // Restores the label text and lets it be tapped again for a new code.
            tvVerifyCode.setText(getResources().getString(R.string.str_getCode));
            tvVerifyCode.setClickable(true);
        }
    };

    //关闭倒计时
    public void closeTime(){
        // cancel does not call onFinish, so the label keeps its last countdown text and stays
        // unclickable.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
    }


    /**
     * 响应返回键
     */
    public boolean onKeyDownChild(int keyCode, KeyEvent event) {
        // Returns true for every key code and event.
        return true;
    }
}
