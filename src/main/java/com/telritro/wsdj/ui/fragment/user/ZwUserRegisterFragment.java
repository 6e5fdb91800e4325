/*
 * Runs a registration form inside a fragment. It links an agreement page from a clickable span and
 * toggles password visibility from two checkboxes. Edits to six fields are checked after a typing
 * pause, with an inline tip under each field. A province–city–district wheel picker fills in the
 * address. Results leave only as EventBus events: SendSmsEvent for the code button, LoginEvent for
 * the back row, and ZwRegisterEvent from both the phone check and the final register() checks. A
 * 60-second countdown locks the code button until it ends.
 */
package com.telritro.wsdj.ui.fragment.user;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.telritro.coremodule.base.fragment.BaseFragment;
import com.telritro.wsdj.R;
import com.telritro.wsdj.bean.user.RegisterBean;
import com.telritro.wsdj.event.LoginEvent;
import com.telritro.wsdj.event.SendSmsEvent;
import com.telritro.wsdj.event.ZwRegisterEvent;
import com.telritro.wsdj.event.register.RegisterEvent;
import com.telritro.wsdj.ui.h5.UserAgreementActivity;
import com.telritro.wsdj.utils.SpannableUtils;
import com.telritro.wsdj.utils.StringUtil;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Form state lives in two places: the bound views, and the String fields below that copy their
 * text. Text watchers and register() write those String fields; the delayed check and the
 * RegisterBean constructor read them.
 */
public class ZwUserRegisterFragment extends BaseFragment {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.il_account_register)
    View account_register;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_verify_code)
    EditText et_verify_code;
    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.et_pwd_again)
    EditText et_pwd_again;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_detailAddress)
    EditText etDetailAddress;
    @BindView(R.id.et_idCard)
    EditText etIdCard;
    @BindView(R.id.et_postal_code)
    EditText etPostalCode;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_pwdTips)
    TextView tvPwdTips;
    @BindView(R.id.tv_verify_code)
    TextView tvVerifyCode;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;

    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    /**
     * String copies of the inputs, each starting as "". A watcher refreshes its field on each
     * non-empty edit, and register() reloads all of them from the views before validating.
     */
    private String str_pwd = "";
    private String str_pwd_again = "";
    private String str_phone = "";
    private String str_email = "";
    private String str_detailAddress = "";
    private String str_IdCard = "";

    private String str_catype = "";
    private String nickname = "";
    private String str_PostalCode = "";      //邮编
    private String str_verify_code = "";    //验证码
    private String str_address = "";        //地址
    /**
     * Starts as "", so a RegisterBean built before any picker choice carries an empty district id.
     * It holds its last value if a later pick returns a null district.
     */
    private String districtId = "";

    /**
     * Set only by the picker callback and used only in its log line. Unlike districtId, neither is
     * passed into RegisterBean.
     */
    private String cityId;
    private String provinceId;
    @BindView(R.id.cb_pwd_tips)
    CheckBox cbPwdTips;
    @BindView(R.id.cb_pwd_again_tips)
    CheckBox cbPwdAgainTips;
    @BindView(R.id.tv_phoneTips)
    TextView tvPhoneTips;
    @BindView(R.id.tv_emailTips)
    TextView tvEmailTips;
    @BindView(R.id.tv_postTips)
    TextView tvPostTips;
    @BindView(R.id.tv_idCardTips)
    TextView tvIdCardTips;
    @BindView(R.id.tv_pwdAgainTips)
    TextView tvPwdAgainTips;

    /**
     * Created with the fragment; initView() must call init(mActivity) before showAddress() can
     * configure and show it.
     */
    CityPickerView mPicker = new CityPickerView();

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.layout_user_register;
    }

    /**
     * Starts true and follows the agreement checkbox, so register() proceeds without the box ever
     * being touched unless its checked state changes.
     */
    private boolean isAgree = true;

    @Override
    protected void initView() {
        super.initView();
        // The span covers the characters from index 7 to the end of str_agreement; a string
        // shorter than 7 characters makes setSpan throw IndexOutOfBoundsException.
        String str_agreement = getResources().getString(R.string.str_agreement);
        //设置部分文字点击事件
        SpannableString spannableString = new SpannableString(str_agreement);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityUtils.startActivity(UserAgreementActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the colour is set here, so the span does not get the underline that
                // ClickableSpan draws by default.
                ds.setColor(getResources().getColor(R.color.colorPrimary));
            }

        };
        spannableString.setSpan(clickableSpan, 7, str_agreement.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 7, str_agreement.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvAgreement.setText(spannableString);
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpan, and
        // the agreement page would never open.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgree = isChecked;
            }
        });
        //初始化
        mPicker.init(mActivity);
        // Attaches the six text watchers once per initView() call; calling it again would add a
        // second watcher to each field.
        verifyInput();

        cbPwdTips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor to the end of the text after the transformation method is
                // swapped.
                et_pwd.setSelection(et_pwd.getText().length());
            }
        });
        cbPwdAgainTips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    et_pwd_again.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    et_pwd_again.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                et_pwd_again.setSelection(et_pwd_again.getText().length());
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a pending field check so it does not run while the fragment is paused; a check
        // cancelled here only runs again after that field is edited again.
        if (delayRunnable != null) {
            handler.removeCallbacks(delayRunnable);
        }
    }

    /**
     * Mark which field was edited before the pending check runs; each watcher sets its own flag,
     * and delayRunnable clears all six after it runs.
     */
    boolean isInputPhone = false;
    boolean isInputEmail = false;
    boolean isInputPostCode = false;
    boolean isInputIDCard = false;
    boolean isInputPwd = false;
    boolean isInputPwdAgain = false;
    /**
     * Bound to the looper of the thread that creates the fragment; all watchers post the same
     * delayRunnable to it.
     */
    private Handler handler = new Handler();

    // Validates the most recently edited field once typing has paused
    private Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            // The branches are tried in a fixed order: phone, email, postal code, ID card,
            // password, repeat password. If two flags are set at once, only the first matching
            // branch runs, and then all flags are cleared.
            if (isInputPhone) {
                if (str_phone.length() > 0) {
                    // The length test reads the cached str_phone, but the pattern test reads the
                    // view's current text.
                    if (RegexUtils.isMobileSimple(et_phone.getText().toString())) {
                        tvPhoneTips.setVisibility(View.GONE);
                        str_phone = et_phone.getText().toString();
                        RegisterBean registerData = new RegisterBean(districtId, str_detailAddress,
                                str_IdCard, str_catype, str_email, nickname, str_pwd, str_phone, str_PostalCode, str_verify_code);
                        // A phone number that passes the pattern check is posted at once with
                        // isSubmit false. The bean carries whatever the other cached fields hold
                        // at that moment, e.g. "" for fields not yet typed.
                        submitRegisterData(registerData, false);
                    } else {
                        tvPhoneTips.setVisibility(View.VISIBLE);
                        tvPhoneTips.setText("您输入的手机号不正确");
                    }
                } else {
                    tvPhoneTips.setVisibility(View.GONE);
                }
            } else if (isInputEmail) {
                if (str_email.length() > 0) {
                    if (RegexUtils.isEmail(str_email)) {
                        tvEmailTips.setVisibility(View.GONE);
                    } else {
                        tvEmailTips.setVisibility(View.VISIBLE);
                        tvEmailTips.setText("您输入的邮箱不正确");
                    }
                } else {
                    tvEmailTips.setVisibility(View.GONE);
                }
            } else if (isInputPostCode) {
                if (str_PostalCode.length() > 0) {
                    // Tests the view's text, not str_PostalCode; the two match, since the watcher
                    // copied the text just before posting this check.
                    if (StringUtil.isPostCode(etPostalCode.getText().toString())) {
                        tvPostTips.setVisibility(View.GONE);
                    } else {
                        tvPostTips.setVisibility(View.VISIBLE);
                        tvPostTips.setText("请输入正确的邮编");
                    }
                } else {
                    tvPostTips.setVisibility(View.GONE);
                }
            } else if (isInputIDCard) {
                if (str_IdCard.length() > 0) {
                    // Only the 18-character form is accepted; a shorter number shows the tip even
                    // if it is otherwise well formed.
                    if (RegexUtils.isIDCard18Exact(str_IdCard)) {
                        tvIdCardTips.setVisibility(View.GONE);
                    } else {
                        tvIdCardTips.setVisibility(View.VISIBLE);
                        tvIdCardTips.setText("请输入正确的18位身份证号码, 年龄满18周岁");
                    }
                } else {
                    tvIdCardTips.setVisibility(View.GONE);
                }
            } else if (isInputPwd) {
                if (str_pwd.length() > 0) {
                    // The same StringUtil.isValidPwd rule is used for both password fields;
                    // whether the two fields match is checked only in register().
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
            // Clearing every flag means a check runs only for fields edited since the last check,
            // not for all filled fields.
            isInputPwd = false;
            isInputPhone = false;
            isInputEmail = false;
            isInputPostCode = false;
            isInputIDCard = false;
            isInputPwdAgain = false;
        }
    };

    //    each time the character is changed
    private void verifyInput() {
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An edit that leaves the field empty schedules nothing and sets no flag, so any
                // check already pending still runs on its own timer.
                if (editable.length() > 0) {
                    if (delayRunnable != null) {
                        // removeCallbacks runs before postDelayed, so at most one copy of the
                        // shared runnable is pending across all six fields.
                        handler.removeCallbacks(delayRunnable);
                        tvPwdTips.setVisibility(View.GONE);
                    }
                    str_pwd = et_pwd.getText().toString();
                    handler.postDelayed(delayRunnable, 800);
                    // The flag is set after posting; this still works because the runnable cannot
                    // run before this callback returns on the same thread.
                    isInputPwd = true;
                }
            }
        });
        et_pwd_again.addTextChangedListener(new TextWatcher() {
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
                    str_pwd_again = et_pwd_again.getText().toString();
                    handler.postDelayed(delayRunnable, 800);
                    isInputPwdAgain = true;
                }
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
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
                        tvPhoneTips.setVisibility(View.GONE);
                    }
                    str_phone = et_phone.getText().toString();
                    handler.postDelayed(delayRunnable, 800);
                    isInputPhone = true;
                }
            }
        });

        etIdCard.addTextChangedListener(new TextWatcher() {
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
                        tvIdCardTips.setVisibility(View.GONE);
                    }
                    str_IdCard = etIdCard.getText().toString();
                    handler.postDelayed(delayRunnable, 800);
                    isInputIDCard = true;
                }
            }
        });
        et_email.addTextChangedListener(new TextWatcher() {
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
                        tvEmailTips.setVisibility(View.GONE);
                    }
                    str_email = et_email.getText().toString();
                    handler.postDelayed(delayRunnable, 800);
                    isInputEmail = true;
                }
            }
        });
        etPostalCode.addTextChangedListener(new TextWatcher() {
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
                        tvPostTips.setVisibility(View.GONE);
                    }
                    str_PostalCode = etPostalCode.getText().toString();
                    handler.postDelayed(delayRunnable, 800);
                    isInputPostCode = true;
                }
            }
        });
    }

    @OnClick({R.id.btn_register, R.id.ll_back, R.id.rl_address, R.id.tv_verify_code})
    public void onClick(View view) {
        // Uses a switch on R.id values, which needs those ids to be compile-time constants in this
        // module.
        switch (view.getId()) {
            case R.id.btn_register:
                register();
                break;
            case R.id.ll_back:
                // Only posts LoginEvent(0); the fragment itself does not change screens here.
                EventBus.getDefault().post(new LoginEvent(0));
                break;
            case R.id.rl_address:
                showAddress();
                break;
            case R.id.tv_verify_code:
                String phone = et_phone.getText().toString();
                // The code is requested only for a number matching RegexUtils.isMobileSimple;
                // otherwise a toast is shown and the timer is not started.
                if (RegexUtils.isMobileSimple(phone)) {
                    // Starting the timer before posting makes onTick lock the button, so repeat
                    // taps cannot send again until onFinish.
                    countDownTimer.start();
                    EventBus.getDefault().post(new SendSmsEvent(phone));
                } else {
                    ToastUtils.showShort("请输入正确手机号");
                }
                break;
        }
    }

    private void showAddress() {
        // A new CityConfig is built on each tap, so every time the wheel opens it starts from the
        // same default province, city and district, not the last choice.
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择所在地区")
                .confirmText("确认")
                .cancelText("取消")
                .confirmTextSize(16)
                .cancelTextSize(16)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)  //默认显示省市区
                .showBackground(true)
                .visibleItemsCount(3) //设置滚轮可见Item个数
                .province("江西省") //设置默认选中的省份
                .city("南昌市") //设置默认选中的城市
                .district("东湖区") //设置默认选中的区县
                .provinceCyclic(false)            //省份不循环滚动
                .cityCyclic(false)                //城市不循环滚动
                .districtCyclic(false)           //区县不循环滚动
                .drawShadows(false)               //不绘制阴影
                .setLineHeigh(5)                //中间条目行高
                .setShowGAT(true)               //设置是否显示港澳台
                .build();
        mPicker.setConfig(cityConfig);
        mPicker.showCityPicker();
        // The listener is replaced on each call after showCityPicker(). It only takes effect when
        // the user confirms or cancels, so the order does not lose a selection.
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Each id is updated only when its level is non-null; a null level keeps the id
                // chosen earlier.
                if (province != null) {
                    provinceId = province.getId();
                }
                if (city != null) {
                    cityId = city.getId();
                }
                if (district != null) {
                    districtId = district.getId();
                }
                Logger.d("所在地区选择 -> 省份: " + provinceId + " , " + province + " 城市: " + cityId + " , " + city + " 地区: " + districtId + " , " + district);
                // The label is joined from the beans' toString() values. String concatenation
                // turns a null level into the text "null", and register() later only checks that
                // this label is non-empty.
                tvAddress.setText(province + "-" + city + "-" + district);
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateStateEvent(RegisterEvent event) {
        setRegisterState();
    }

    private void setRegisterState() {
        account_register.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the account form visible when data loading starts, the same as a RegisterEvent does.
     */
    @Override
    public void initData() {
        setRegisterState();
    }

    private void register() {
        // Reloads every cached field from its view. This catches fields cleared to empty, since
        // watchers ignore empty edits, and the verify code, user name and address, which have no
        // watcher.
        str_pwd = et_pwd.getText().toString();
        str_pwd_again = et_pwd_again.getText().toString();
        str_phone = et_phone.getText().toString();
        str_verify_code = et_verify_code.getText().toString();
        nickname = et_user_name.getText().toString();
        str_email = et_email.getText().toString();
        str_detailAddress = etDetailAddress.getText().toString();
        str_IdCard = etIdCard.getText().toString();
        str_address = tvAddress.getText().toString();
        str_PostalCode = etPostalCode.getText().toString();
        // The checks run in a fixed order, and the first failure shows one toast and returns. For
        // example, if the name is set but the repeat password is empty, only the rep_pwd_null
        // toast appears.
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
        // The match is an exact, case-sensitive comparison, done only after both password fields
        // are known to be non-empty.
        if (!str_pwd.equals(str_pwd_again)) {
            ToastUtils.showShort(R.string.pwd_inconformity);
            return;
        }
        if (!StringUtil.isNotEmpty(str_phone)) {
            ToastUtils.showShort(R.string.phone_null);
            return;
        }
        if (!StringUtil.isNotEmpty(str_verify_code)) {
            ToastUtils.showShort(R.string.code_null);
            return;
        }
        if (!StringUtil.isNotEmpty(str_email)) {
            ToastUtils.showShort(R.string.email_null);
            return;
        }
        // Email is the only field whose format is checked here; the phone, ID card and postal code
        // formats are shown only as inline tips.
        if (!StringUtil.isEmail(str_email)) {
            ToastUtils.showShort(R.string.email_error);
            return;
        }
        if (!StringUtil.isNotEmpty(str_detailAddress)) {
            ToastUtils.showShort("请输入详细地址");
            return;
        }
        if (!StringUtil.isNotEmpty(str_IdCard)) {
            ToastUtils.showShort("请输入您的身份证号");
            return;
        }
        // Checks the label text, not districtId, so any non-empty text on tvAddress passes this
        // test.
        if (!StringUtil.isNotEmpty(str_address)) {
            ToastUtils.showShort("请选择所在地区");
            return;
        }
        if (!StringUtil.isNotEmpty(str_PostalCode)) {
            ToastUtils.showShort("请输入邮编");
            return;
        }

        // All field checks happen before the agreement check, so the agreement toast appears only
        // once every field is filled.
        if (isAgree) {
            boolean isSubmit = true;
            RegisterBean registerData = new RegisterBean(districtId, str_detailAddress,
                    str_IdCard, str_catype, str_email, nickname, str_pwd, str_phone, str_PostalCode, str_verify_code);
            // isSubmit true marks this as the final submission, unlike the false sent from the
            // phone check in delayRunnable.
            submitRegisterData(registerData, isSubmit);
        } else {
            ToastUtils.showShort("请先勾选用户注册协议");
        }
    }

    /**
     * Only wraps the bean and flag in a ZwRegisterEvent and posts it; any handling happens in the
     * event's subscribers.
     */
    private void submitRegisterData(RegisterBean registerData, boolean isSubmit) {
        ZwRegisterEvent event = new ZwRegisterEvent(registerData, isSubmit);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels first so no more ticks arrive, then calls onFinish() by hand to put the button
        // label back. The field is then nulled, which makes a second onDestroy skip this block.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }

    /**
     * Counts down 60 seconds with one tick per second; a single instance is reused for every code
     * request.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are rounded down; for example, 59500 ms left gives 59, shown before
            // the resend suffix.
            long time = millisUntilFinished / 1000;
            tvVerifyCode.setText(SpannableUtils.setSpannable(time + "秒(后重发)"));
            // Set on every tick, so the button stays unclickable for the whole countdown even if
            // clickability is changed elsewhere.
            tvVerifyCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Returns early when the bound view is null, so the hand-made onFinish() call in
            // onDestroy does nothing if the view is already gone.
            if (null == tvVerifyCode) {
                return;
            }
            tvVerifyCode.setText(getResources().getString(R.string.str_getCode));
            tvVerifyCode.setClickable(true);
        }
    };


    /**
     * Returns true for every key code and event, reporting each key as handled.
     */
    public boolean onKeyDownChild(int keyCode, KeyEvent event) {
        return true;
    }

}
