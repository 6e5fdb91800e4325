/*
 * Runs the forgot-password screen, which collects a name, an ID type and number, a phone number, a
 * verification code and a new password typed twice. Text watchers on four fields share one Handler
 * and one Runnable, so each edit reschedules a single 800 ms check, and boolean flags tell that
 * check which field to judge. The code link starts a 60-second countdown and asks the presenter
 * for a code. Submit runs local checks, stores a ResetPwdBean, then asks the presenter for a name,
 * ID and phone checkout; only a successful checkout result sends the stored bean to reset the
 * password.
 */
package com.telritro.wsdj.ui.activity.account;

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

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.telritro.coremodule.base.bean.BaseBean;
import com.telritro.wsdj.R;
import com.telritro.wsdj.base.App;
import com.telritro.wsdj.base.activity.BaseNoTitleActivity;
import com.telritro.wsdj.base.util.ConstantUtil;
import com.telritro.wsdj.bean.user.ResetPwdBean;
import com.telritro.wsdj.presenter.user.ZwUserContract;
import com.telritro.wsdj.presenter.user.ZwUserPresenter;
import com.telritro.wsdj.utils.SpannableUtils;
import com.telritro.wsdj.utils.StringUtil;
import com.orhanobut.logger.Logger;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class ZwUserForgetPwdActivity extends BaseNoTitleActivity<ZwUserPresenter> implements ZwUserContract.View {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.nice_spinner)
    NiceSpinner niceSpinner;
    @BindView(R.id.et_idCard)
    EditText etIdCard;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_verify_code)
    TextView tvVerifyCode;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_idCardTips)
    TextView tvIdCardTips;
    @BindView(R.id.tv_phoneTips)
    TextView tvPhoneTips;
    @BindView(R.id.tv_pwdTips)
    TextView tvPwdTips;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.cb_pwd_tips)
    CheckBox cbPwdTips;
    @BindView(R.id.cb_pwd_again_tips)
    CheckBox cbPwdAgainTips;
    @BindView(R.id.et_new_pwd_again)
    EditText etNewPwdAgain;
    @BindView(R.id.tv_pwdAgainTips)
    TextView tvPwdAgainTips;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private String nickname;
    private String str_IdCard;
    private String str_phone;
    private String verifyCode;
    private String str_pwd;
    private String str_pwd_again;
    /**
     * Code sent with the reset request, set from the spinner position: 0 gives "10", 1 gives "40",
     * 2 gives "55".
     */
    private String str_catype;
    /**
     * Set by the watcher of the field just edited and read by delayRunnable, which clears all four
     * after every run.
     */
    boolean isInputIDCard = false;
    boolean isInputPhone = false;
    boolean isInputPwd = false;
    boolean isInputPwdAgain = false;

    /**
     * Holds the request built by resetPwd until getUserResetPwdCheckoutResult arrives and forwards
     * it to the presenter.
     */
    ResetPwdBean resetPwdBean = new ResetPwdBean();

    /**
     * Counts down 60000 ms in 1000 ms steps; each tick shows whole seconds left, e.g. 45300 ms
     * becomes "45", and keeps the code link unclickable.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            long time = millisUntilFinished / 1000;

            Logger.d("onTick 倒计时 time: " + time);
            tvVerifyCode.setText(SpannableUtils.setSpannable(time + "秒(后重发)"));
            tvVerifyCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            // onPause calls onFinish directly, so this returns early when the label field is null
            // instead of touching it.
            if(tvVerifyCode == null){
                return;
            }
            // Restores the code link's label and makes it clickable again, both when the timer
            // ends and when onPause forces it.
            tvVerifyCode.setText(getResources().getString(R.string.str_getCode));
            tvVerifyCode.setClickable(true);
        }
    };

    @Override
    protected void init() {
        super.init();
        tvCenterTitle.setText(getResources().getString(R.string.str_forget_pwd));

        // Attaches the debounced validation watchers before the checkbox listeners and ID-type
        // defaults are set up.
        verifyInput();
        // Shows the password as plain text while checked and masks it otherwise.
        cbPwdTips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text, because changing the transformation
                // method can move it.
                etPwd.setSelection(etPwd.getText().length());
            }
        });

        cbPwdAgainTips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    etNewPwdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    etNewPwdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etNewPwdAgain.setSelection(etNewPwdAgain.getText().length());
            }
        });
        // Must run so str_catype and the ID type have values before the user touches the spinner.
        initCardType();
    }

    /**
     * 选择证件类型
     */
    private void initCardType() {
        // These defaults mirror spinner position 0, so a user who never opens the spinner is
        // checked and submitted as that first type.
        ConstantUtil.idCardType = ConstantUtil.idType_idCard;
        StringUtil.setMainIdAndSubId(2);
        str_catype = "10";
        niceSpinner.setText(App.getApp().getResources().getString(R.string.str_idCard));
        niceSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // 判断点击的选择
                String typeName = parent.getItemAtPosition(position).toString();
                // A position other than 0, 1 or 2 keeps the previous type and code but still shows
                // the chosen name.
                if (position == 0) {
                    ConstantUtil.idCardType = ConstantUtil.idType_idCard;
                    StringUtil.setMainIdAndSubId(2);
                    str_catype = "10";
                } else if (position == 1) {
                    ConstantUtil.idCardType = ConstantUtil.idType_passport;
                    StringUtil.setMainIdAndSubId(13);
                    str_catype = "40";
                } else if (position == 2) {
                    ConstantUtil.idCardType = ConstantUtil.idType_hkMacau;
                    StringUtil.setMainIdAndSubId(14);
                    str_catype = "55";
                }

                niceSpinner.setText(typeName);

            }
        });
    }

    /**
     * 输入校验
     */
    private void verifyInput() {
        etIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An edit that leaves the field empty is ignored: no check is scheduled and
                // str_IdCard keeps its last non-empty text.
                if (editable.length() > 0) {
                    // Cancels any pending check and hides this field's tip while typing, so only
                    // the last edit within 800 ms gets judged. Because the Runnable is shared,
                    // this also cancels a check pending for another field.
                    if(delayRunnable != null){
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same debounce as the ID field; an edit that leaves the phone field empty
                // schedules nothing.
                if (editable.length() > 0) {
                    if(delayRunnable != null){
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same debounce for the new password; str_pwd holds the latest non-empty text.
                if (editable.length() > 0) {
                    if(delayRunnable != null){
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same debounce for the repeated password, which is checked only against the
                // password rule, not against the first entry.
                if (editable.length() > 0) {
                    if(delayRunnable != null){
                        handler.removeCallbacks(delayRunnable);
                        tvPwdAgainTips.setVisibility(View.GONE);
                    }

                    str_pwd_again = etNewPwdAgain.getText().toString();
                    handlerPost();
                    isInputPwdAgain = true;
                }
            }
        });

    }

    /**
     * 延时执行任务
     */
    private void handlerPost(){
        // Each call queues the shared Runnable 800 ms ahead; the watchers remove the earlier copy
        // first, so at most one is pending.
        handler.postDelayed(delayRunnable, 800);
    }

    /**
     * Created with the activity on the main thread, so the delayed checks run there and can change
     * views directly.
     */
    private Handler handler = new Handler();
    private Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            // Only the first set flag in this order is judged. If the ID and then the phone were
            // edited within 800 ms, both flags are true, the ID is checked, and the phone tip
            // stays hidden until the next phone edit.
            if(isInputIDCard){
                if (str_IdCard.length() > 0) {
                    judgeIdCard();
                } else {
                    tvIdCardTips.setVisibility(View.GONE);
                }
            } else if(isInputPhone){
                if(str_phone.length() > 0){
                    // Validates the current phone text directly rather than str_phone; the two
                    // match because the watcher just copied it.
                    if (RegexUtils.isMobileSimple(etPhone.getText().toString())) {
                        tvPhoneTips.setVisibility(View.GONE);
                    } else {
                        tvPhoneTips.setVisibility(View.VISIBLE);
                        tvPhoneTips.setText("您输入的手机号不正确");
                    }
                } else {
                    tvPhoneTips.setVisibility(View.GONE);
                }
            } else if(isInputPwd){
                // StringUtil.isValidPwd decides; the tip text asks for letters and digits and at
                // least 8 characters.
                if(str_pwd.length() > 0){
                    if(StringUtil.isValidPwd(str_pwd)){
                        tvPwdTips.setVisibility(View.GONE);
                    }else {
                        tvPwdTips.setVisibility(View.VISIBLE);
                        tvPwdTips.setText("密码必须包含字母和数字, 长度至少为8位");
                    }
                } else {
                    tvPwdTips.setVisibility(View.GONE);
                }
            } else if(isInputPwdAgain){
                if(str_pwd_again.length() > 0){
                    if(StringUtil.isValidPwd(str_pwd_again)){
                        tvPwdAgainTips.setVisibility(View.GONE);
                    }else {
                        tvPwdAgainTips.setVisibility(View.VISIBLE);
                        tvPwdAgainTips.setText("密码必须包含字母和数字, 长度至少为8位");
                    }
                } else {
                    tvPwdAgainTips.setVisibility(View.GONE);
                }
            }

            // Clearing all flags means a later run with no new edit does nothing.
            isInputIDCard = false;
            isInputPhone = false;
            isInputPwd = false;
            isInputPwdAgain = false;
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Drops any pending field check and stops the countdown when the screen leaves the
        // foreground; the code button is usable again on return.
        if(delayRunnable != null){
            handler.removeCallbacks(delayRunnable);
        }
        closeTime();
        countDownTimer.onFinish();
    }

    /**
     * 判断身份证信息
     */
    private void judgeIdCard() {
        // Picks the rule from ConstantUtil.idCardType as set by the spinner; if it matches none of
        // the three types, the tip is left as it was.
        if (ConstantUtil.idCardType == ConstantUtil.idType_idCard) {
            if (RegexUtils.isIDCard18Exact(str_IdCard)) {
                tvIdCardTips.setVisibility(View.GONE);
            } else {
                tvIdCardTips.setVisibility(View.VISIBLE);
                tvIdCardTips.setText("请输入正确的18位身份证号码, 年龄满18周岁");
            }
        } else if (ConstantUtil.idCardType == ConstantUtil.idType_passport) {
            if (StringUtil.isHuzhao(str_IdCard)) {
                tvIdCardTips.setVisibility(View.GONE);
            } else {
                tvIdCardTips.setVisibility(View.VISIBLE);
                tvIdCardTips.setText("请输入正确的护照");
            }
        } else if (ConstantUtil.idCardType == ConstantUtil.idType_hkMacau) {
            if (StringUtil.isHkMacauPass(str_IdCard)) {
                tvIdCardTips.setVisibility(View.GONE);
            } else {
                tvIdCardTips.setVisibility(View.VISIBLE);
                tvIdCardTips.setText("请输入正确的港澳居民往来内地通行证");
            }
        }
    }

    @OnClick({R.id.ll_back, R.id.btn_submit, R.id.tv_verify_code})
    public void onViewClicked(View view) {
        // Back closes the screen, the code link requests a code, and submit starts the reset
        // checks.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_verify_code:
                getVerifyCode();
                break;
            case R.id.btn_submit:
                resetPwd();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected ZwUserPresenter getPresenter() {
        // Passes this activity as the view, so presenter results arrive through the callbacks
        // below.
        return new ZwUserPresenter(mContext, this);
    }

    /**
     * Login and registration callbacks of the shared contract do nothing on this screen.
     */
    @Override
    public void getIsRegisterResult(BaseBean bean) {

    }

    @Override
    public void getLoginResult(BaseBean bean) {

    }

    @Override
    public void getRegisterResult(BaseBean bean) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    /**
     * 获取验证码前的校验输入
     */
    private void getVerifyCode() {
        // Requires only non-empty name, ID number and phone, checked in that order with a toast
        // for the first one missing; the phone format is not checked before requesting.
        nickname = etUserName.getText().toString();
        str_IdCard = etIdCard.getText().toString();
        str_phone = etPhone.getText().toString();
        if (!StringUtil.isNotEmpty(nickname)) {
            ToastUtils.showShort(R.string.input_name);
        } else if (!StringUtil.isNotEmpty(str_IdCard)) {
            ToastUtils.showShort(R.string.idcard_null);
        } else if (!StringUtil.isNotEmpty(str_phone)) {
            ToastUtils.showShort(R.string.phone_null);
        } else {
            // The countdown starts before the request and keeps running whatever getResetPwdCode
            // later receives.
            countDownTimer.start();
            getCode();
        }
    }

    /**
     * 重置密码输入校验
     */
    private void resetPwd() {
        nickname = etUserName.getText().toString();
        str_IdCard = etIdCard.getText().toString();
        str_phone = etPhone.getText().toString();
        str_pwd = etPwd.getText().toString();
        str_pwd_again = etNewPwdAgain.getText().toString();
        verifyCode = etVerifyCode.getText().toString();
        // Stops at the first failure in this order: name, password, repeat, passwords equal, phone
        // present, phone format, code present, ID present. The ID and password formats shown as
        // tips are not required here.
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
        } else if (!RegexUtils.isMobileSimple(str_phone)) {
            ToastUtils.showShort(R.string.str_phone_exact);
        } else if (!StringUtil.isNotEmpty(verifyCode)) {
            ToastUtils.showShort(R.string.code_null);
        } else if (!StringUtil.isNotEmpty(str_IdCard)) {
            ToastUtils.showShort(R.string.idcard_null);
        } else {
            // Builds the request now and keeps it in the field, because the actual reset is sent
            // only from the checkout callback.
            resetPwdBean = new ResetPwdBean(str_IdCard, str_catype, nickname, str_pwd, str_phone, verifyCode);
            //调用忘记密码前的校验接口
            mPresenter.user_resetPwd_checkout(nickname, str_IdCard, str_phone, "NoAddToken");
        }

    }

    private void getCode() {
        mPresenter.getResetPwdCode(str_phone);
    }

    /**
     * Reports every key as handled, whatever its code or event.
     */
    public boolean onKeyDownChild(int keyCode, KeyEvent keyEvent) {
        return true;
    }

    /**
     * 关闭计时器
     */
    public void closeTime() {
        // cancel only stops the ticks; it does not restore the code link, which onPause does
        // separately through onFinish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void getResetPwdCode(BaseBean bean) {
        // The code response is only logged; no success check or message follows.
        Logger.d("获取重置密码验证码: " + bean.toString());
    }

    @Override
    public void getResetPwd(BaseBean bean) {
        Logger.d("返回忘记密码的结果: " + bean.toString());
        // Stops the countdown and closes the screen on any response, without reading its content.
        closeTime();
        finish();
    }

    @Override
    public void getCode(BaseBean bean) {

    }

    @Override
    public void getUserResetPwdCheckoutResult(BaseBean bean) {
        Logger.d("重置密码前再做一次校验: " + GsonUtils.toJson(bean));
        // Second step of submit: a success forwards the bean stored by resetPwd, and a failure
        // keeps the user here with a mismatch message.
        if(bean.isSuccess()){
            mPresenter.resetPwd(resetPwdBean);
        } else {
            ToastUtils.showShort("姓名、身份证号、手机号不匹配，请重新输入！");
        }
    }
}
