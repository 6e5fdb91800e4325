/*
 * Resets a password from a form with fields for name, ID card, phone, verification code and a new
 * password entered twice, plus a back row, a get-code label and a submit button that all route to
 * one click handler. Requesting a code checks the phone against a simple mobile pattern, starts a
 * 60-second countdown that locks the code label, and asks the presenter to send a code. The
 * presenter reports back through the ZwUserContract.View methods: getResetPwd closes the screen,
 * getResetPwdCode only logs, and the rest are empty. Form values are copied into the String fields
 * on each click, so those fields hold the latest input only after a click.
 */
package com.telritro.wsdj.ui.fragment.user.pwd;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.telritro.coremodule.base.bean.BaseBean;
import com.telritro.wsdj.R;
import com.telritro.wsdj.base.fragment.AppFragment3;
import com.telritro.wsdj.bean.user.ResetPwdBean;
import com.telritro.wsdj.presenter.user.ZwUserContract;
import com.telritro.wsdj.presenter.user.ZwUserPresenter;
import com.telritro.wsdj.utils.SpannableUtils;
import com.telritro.wsdj.utils.StringUtil;
import com.orhanobut.logger.Logger;

/**
 * Acts as the contract View for the presenter built in getPresenter, with its views injected by
 * UpdatePwdFragment_ViewBinding.
 */
public class UpdatePwdFragment extends AppFragment3<ZwUserPresenter> implements ZwUserContract.View {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_idCard)
    EditText etIdCard;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_verify_code)
    TextView tvVerifyCode;
    @BindView(R.id.et_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_new_pwd_again)
    EditText etNewPwdAgain;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Copies of the form input, overwritten on every click; phone is written both by resetPwd and
     * by getVerifyCode.
     */
    private String nickname;
    private String phone;
    private String caid;
    private String password;
    private String pwdAgain;

    private String verifyCode;

    /**
     * Creates the fragment with an empty argument Bundle; nothing in the shown code reads
     * arguments back.
     */
    public static UpdatePwdFragment newInstance() {
        Bundle args = new Bundle();

        UpdatePwdFragment fragment = new UpdatePwdFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected ZwUserPresenter getPresenter() {
        // Gives the presenter both the host activity and this fragment, so its results come back
        // through the callbacks below.
        return new ZwUserPresenter(mActivity, this);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_forget_pwd;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void initView() {

    }

    /**
     * Counts down 60000 ms in 1000 ms ticks, giving a 60-second resend lock on the code label; one
     * instance lives with the fragment and is started from getVerifyCode.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 59999 ms left shows as 59.
            long second = millisUntilFinished / 1000;
            tvVerifyCode.setText(SpannableUtils.setSpannable(second + "秒(后重发)"));
            // Keeps the label unclickable on every tick, so no new code can be requested until
            // onFinish.
            tvVerifyCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            // The views may already be unbound when the timer ends, leaving tvVerifyCode null, so
            // the method returns without touching it.
            if (tvVerifyCode == null) {
                return;
            }
            // Restores the get-code text and makes the label clickable again.
            tvVerifyCode.setText(getResources()
                    .getString(R.string.str_getCode));
            tvVerifyCode.setClickable(true);
        }
    };

    @Override
    public void closeLoading() {

    }

    @Override
    public void getIsRegisterResult(BaseBean result) {

    }

    @Override
    public void getCode(BaseBean result) {

    }

    @Override
    public void getRegisterResult(BaseBean result) {

    }

    @Override
    public void getLoginResult(BaseBean result) {

    }

    @Override
    public void getResetPwd(BaseBean result) {
        Logger.d("返回重置密码的结果: " + result);
        // Any reset result closes the screen through the activity's back handling; the result
        // content is only logged, not inspected.
        getActivity().onBackPressed();
    }

    @Override
    public void getResetPwdCode(BaseBean result) {
        Logger.d("获取重置密码验证码: " + result.toString());
    }

    @Override
    public void getUserResetPwdCheckoutResult(BaseBean result) {

    }

    @OnClick({R.id.ll_back, R.id.tv_verify_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Dispatches the three clicks wired in UpdatePwdFragment_ViewBinding; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.ll_back:
                getActivity().onBackPressed();
                break;
            case R.id.tv_verify_code:
                getVerifyCode();
                break;
            case R.id.btn_submit:
                resetPwd();
                break;
        }
    }

    /**
     * Reads every field, then checks them in a fixed order: name, password, repeated password,
     * equality of the two passwords, phone, code, ID card. The first failing check shows its toast
     * and stops, so the user sees one message at a time.
     */
    private void resetPwd() {
        nickname = etUserName.getText().toString();
        caid = etIdCard.getText().toString();
        password = etNewPwd.getText().toString();
        pwdAgain = etNewPwdAgain.getText().toString();
        verifyCode = etVerifyCode.getText().toString();
        phone = etPhone.getText().toString();

        if (!StringUtil.isNotEmpty(nickname)) {
            ToastUtils.showShort(R.string.input_name);
            return;
        } else if (!StringUtil.isNotEmpty(password)) {
            ToastUtils.showShort(R.string.pwd_null);
            return;
        } else if (!StringUtil.isNotEmpty(pwdAgain)) {
            ToastUtils.showShort(R.string.rep_pwd_null);
            return;
        } else if (!password.equals(pwdAgain)) {
            ToastUtils.showShort(R.string.pwd_inconformity);
            return;
        } else if (!StringUtil.isNotEmpty(phone)) {
            ToastUtils.showShort(R.string.phone_null);
            return;
        } else if (!StringUtil.isNotEmpty(verifyCode)) {
            ToastUtils.showShort(R.string.code_null);
            return;
        } else if (!StringUtil.isNotEmpty(caid)) {
            ToastUtils.showShort(R.string.idcard_null);
        }
    }

    /**
     * 提交重置密码请求
     *
     * @param resetPwdBean
     */
    private void submitResetPwd(ResetPwdBean resetPwdBean) {
        mPresenter.resetPwd(resetPwdBean);
    }

    /**
     * Reads only the phone field; if it passes RegexUtils.isMobileSimple the label is locked and
     * the presenter asked for a reset code, otherwise a toast asks for a valid number and nothing
     * is sent.
     */
    private void getVerifyCode() {
        phone = etPhone.getText().toString();
        if (RegexUtils.isMobileSimple(phone)) {
            // The timer starts before the request is made, so the label stays locked even while
            // the request is pending or if it fails.
            countDownTimer.start();
            mPresenter.getResetPwdCode(phone);
        } else {
            ToastUtils.showShort("请输入正确手机号");
        }
    }

}
