/*
 * Runs a registration form. Each edit to a watched field reposts one shared Runnable 800 ms later,
 * and that Runnable validates only the field that changed, showing or hiding its tip TextView. The
 * register button re-reads every field, checks them in a fixed order, and passes a RegisterBean to
 * the presenter's createUser. A phone number that passes the live check also triggers a presenter
 * isRegister query. The code link starts a 60-second countdown and asks the presenter to send a
 * code. The identity-type spinner writes a static type into ConstantUtil, and both the live check
 * and the submit check read that type.
 */
package com.telritro.wsdj.ui.activity.account;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.telritro.coremodule.base.bean.BaseBean;
import com.telritro.wsdj.R;
import com.telritro.wsdj.base.App;
import com.telritro.wsdj.base.activity.BaseNoTitleActivity;
import com.telritro.wsdj.base.util.ConstantUtil;
import com.telritro.wsdj.bean.user.RegisterBean;
import com.telritro.wsdj.event.register.RegisterEvent;
import com.telritro.wsdj.presenter.user.ZwUserContract;
import com.telritro.wsdj.presenter.user.ZwUserPresenter;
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

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册页面
 */
public class ZwUserRegisterActivity extends BaseNoTitleActivity<ZwUserPresenter> implements ZwUserContract.View {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_pwd_again)
    EditText et_pwd_again;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_verify_code)
    EditText et_verify_code;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.nice_spinner)
    NiceSpinner niceSpinner;
    @BindView(R.id.et_idCard)
    EditText etIdCard;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.et_detailAddress)
    EditText etDetailAddress;
    @BindView(R.id.et_postal_code)
    EditText etPostalCode;
    @BindView(R.id.cb_pwd_tips)
    CheckBox cbPwdTips;
    @BindView(R.id.cb_pwd_again_tips)
    CheckBox cbPwdAgainTips;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_emailTips)
    TextView tvEmailTips;
    @BindView(R.id.tv_phoneTips)
    TextView tvPhoneTips;
    @BindView(R.id.tv_pwdTips)
    TextView tvPwdTips;
    @BindView(R.id.tv_pwdAgainTips)
    TextView tvPwdAgainTips;
    @BindView(R.id.tv_idCardTips)
    TextView tvIdCardTips;
    @BindView(R.id.tv_postTips)
    TextView tvPostTips;
    @BindView(R.id.tv_verify_code)
    TextView tvVerifyCode;

    /**
     * Included account layout; setRegisterState makes it visible, both from initData and from
     * every RegisterEvent.
     */
    @BindView(R.id.il_account_register)
    View account_register;
    /**
     * These cached strings are updated by the text watchers only for non-empty text, and
     * register() overwrites all of them from the views before validating, so they can lag behind
     * the screen between those points.
     */
    private String str_pwd = "";
    private String str_pwd_again = "";
    private String str_phone = "";
    private String str_email = "";
    private String str_detailAddress = "";
    private String str_IdCard = "";
    /**
     * Document-type code sent in the RegisterBean; initCardType sets it to the position-0 value
     * and the spinner listener replaces it per selection.
     */
    private String str_catype = "";
    private String nickname = "";
    private String str_PostalCode = "";
    private String str_verify_code = "";
    private String str_address = "";
    /**
     * Only districtId goes into a RegisterBean; it starts empty so a bean built before any address
     * pick carries "" rather than null, while provinceId and cityId stay null until the picker
     * returns.
     */
    private String districtId = "";
    private String provinceId;
    private String cityId;
    /**
     * Must receive init(mContext), done in init(), before showAddress can open it.
     */
    CityPickerView mPicker = new CityPickerView();

    /**
     * Each text watcher raises its flag after reposting the Runnable. The Runnable handles only
     * the first raised flag in this order: phone, email, postcode, ID card, password, password
     * again. It then clears all six flags.
     */
    boolean isInputPhone = false;
    boolean isInputEmail = false;
    boolean isInputPostCode = false;
    boolean isInputIDCard = false;
    boolean isInputPwd = false;
    boolean isInputPwdAgain = false;

    /**
     * Created while the activity is constructed on the main thread, so the delayed Runnable runs
     * on the UI thread and may touch views directly.
     */
    private Handler handler = new Handler();
    /**
     * Debounced validator that fires once typing pauses for 800 ms. It reads the cached strings
     * written by the watchers and updates exactly one tip view.
     */
    private Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            // For the phone, a number that passes the regex hides the tip and asks the server
            // whether the number is already registered; a failing number shows an invalid-number
            // tip instead.
            if(isInputPhone){
                if (str_phone.length() > 0) {
                    // Reads the live EditText text, which equals str_phone here because the
                    // watcher cached it just before posting.
                    if (RegexUtils.isMobileSimple(et_phone.getText().toString())) {
                        tvPhoneTips.setVisibility(View.GONE);
                        isRegister();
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
                // ID validation is delegated to judgeIdCard, which picks the rule from the current
                // ConstantUtil.idCardType.
                if (str_IdCard.length() > 0) {
                    judgeIdCard();
                } else {
                    tvIdCardTips.setVisibility(View.GONE);
                }
            } else if(isInputPwd){
                if (str_pwd.length() > 0) {
                    // This branch checks only the password's own format. The password-again branch
                    // below does the same, and whether the two match is checked only in
                    // register().
                    if (StringUtil.isValidPwd(str_pwd)) {
                        tvPwdTips.setVisibility(View.GONE);
                    } else {
                        tvPwdTips.setVisibility(View.VISIBLE);
                        tvPwdTips.setText("密码必须包含字母和数字, 长度至少为8位");
                    }
                } else {
                    tvPwdTips.setVisibility(View.GONE);
                }
            }else if(isInputPwdAgain){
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
            // Clearing every flag means the next run reacts only to fields edited after this one.
            isInputPwd = false;
            isInputPhone = false;
            isInputEmail = false;
            isInputPostCode = false;
            isInputIDCard = false;
            isInputPwdAgain = false;
        }
    };

    /**
     * Runs for 60 s with 1 s ticks while the verification-code link is disabled; the same timer
     * instance is reused by each start() call from onClick.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the seconds; for example, 59,400 ms left gives 59, and 999
            // ms gives 0.
            long second = millisUntilFinished / 1000;
            tvVerifyCode.setText(SpannableUtils.setSpannable(second + "秒(后重发)"));
            // Repeated on every tick so the link stays unclickable for the whole countdown.
            tvVerifyCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            // onDestroy calls onFinish directly, so this guard returns early when the bound view
            // field is null.
            if (tvVerifyCode == null) return;
            tvVerifyCode.setText(getResources().getString(R.string.str_getCode));
            tvVerifyCode.setClickable(true);
        }
    };

    /**
     * Builds the title and agreement link, sets the default document type, prepares the city
     * picker, attaches the six field watchers, and wires the two show-password checkboxes.
     */
    @Override
    protected void init() {
        super.init();
        tvCenterTitle.setText(getResources().getString(R.string.str_register));
        String agreement = getResources().getString(R.string.str_agreement);
        SpannableString agreementStr = new SpannableString(agreement);
        // Clickable range runs from index 5 to the end of the agreement string and opens
        // UserAgreementActivity; setSpan throws if the string is shorter than the start index.
        agreementStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //协议
                ActivityUtils.startActivity(UserAgreementActivity.class);
            }

            // Overriding without calling super sets only the color, so ClickableSpan's default
            // underline is not applied.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.colorPrimary));
            }
        }, 5, agreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Colors from index 7 to the end as well, overlapping the clickable range set above.
        agreementStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 7, agreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tvAgreement.setText(agreementStr);
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        initCardType();
        mPicker.init(mContext);
        verifyInput();
        cbPwdTips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the caret back to the end of the text after the transformation method is
                // swapped, so typing continues at the end.
                et_pwd.setSelection(et_pwd.getText().length());
            }
        });
        cbPwdAgainTips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_pwd_again.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_pwd_again.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                et_pwd_again.setSelection(et_pwd_again.getText().length());
            }
        });
    }

    /**
     * Applies the position-0 document type up front so a user who never touches the spinner still
     * submits with a consistent type, validator and str_catype.
     */
    private void initCardType() {
        ConstantUtil.idCardType = ConstantUtil.idType_idCard;
        StringUtil.setMainIdAndSubId(2);
        str_catype = "10";
        niceSpinner.setText(App.getApp().getResources().getString(R.string.str_idCard));
        // Positions 0, 1 and 2 each set the ConstantUtil type, a StringUtil id value and
        // str_catype together. Any other position only updates the label and clears the field.
        niceSpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                String typeName = parent.getItemAtPosition(position).toString();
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
                // setText("") fires the ID watcher with empty text, which schedules nothing. So
                // the cache is refreshed and the tip is hidden by hand here, and a number typed
                // for the previous type is never judged by the new rule.
                etIdCard.setText("");
                str_IdCard = etIdCard.getText().toString();
                tvIdCardTips.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Drops any pending validation so it cannot run while the screen is paused; raised flags stay
     * set until the next run.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (delayRunnable != null) {
            handler.removeCallbacks(delayRunnable);
        }
    }

    /**
     * All six watchers follow one pattern: ignore empty text, cancel the pending run, hide their
     * own tip, cache the text, repost, and raise their flag. Clearing a field to empty schedules
     * nothing, so its tip keeps its last state. Name, verification code and detail address have no
     * watcher.
     */
    private void verifyInput() {
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0){
                    if(delayRunnable != null){
                        // Removing before reposting keeps at most one pending run. Each keystroke
                        // restarts the 800 ms wait and hides the tip until the next check.
                        handler.removeCallbacks(delayRunnable);
                        tvPwdTips.setVisibility(View.GONE);
                    }
                    str_pwd = et_pwd.getText().toString();
                    handlerPost();
                    // The flag is raised after posting; this is safe because the Runnable cannot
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
            public void afterTextChanged(Editable s) {
                if(s.length() > 0){
                    if(delayRunnable != null){
                        handler.removeCallbacks(delayRunnable);
                        tvPwdAgainTips.setVisibility(View.GONE);
                    }
                    str_pwd_again = et_pwd_again.getText().toString();
                    handlerPost();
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
            public void afterTextChanged(Editable s) {
                if(s.length() > 0){
                    if(delayRunnable != null){
                        handler.removeCallbacks(delayRunnable);
                        tvPhoneTips.setVisibility(View.GONE);
                    }
                    str_phone = et_phone.getText().toString();
                    handlerPost();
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
            public void afterTextChanged(Editable s) {
                if(s.length() > 0){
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

        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0){
                    if(delayRunnable != null){
                        handler.removeCallbacks(delayRunnable);
                        tvEmailTips.setVisibility(View.GONE);
                    }
                    str_email = et_email.getText().toString();
                    handlerPost();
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
            public void afterTextChanged(Editable s) {
                if(s.length() > 0){
                    if(delayRunnable != null){
                        handler.removeCallbacks(delayRunnable);
                        tvPostTips.setVisibility(View.GONE);
                    }
                    str_PostalCode = etPostalCode.getText().toString();
                    handlerPost();
                    isInputPostCode = true;
                }
            }
        });
    }

    /**
     * Schedules the shared Runnable 800 ms out. For example, keystrokes at 0, 500 and 1,000 ms
     * yield one check, at about 1,800 ms.
     */
    private void handlerPost(){
        handler.postDelayed(delayRunnable, 800);
    }

    /**
     * Returns true for every key code and event.
     */
    public boolean onKeyDownChild(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Dispatches ButterKnife-bound clicks on back, register, the verification-code link and the
     * address row.
     */
    @OnClick({R.id.ll_back, R.id.btn_register, R.id.tv_verify_code, R.id.rl_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_address:
                showAddress();
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.tv_verify_code://获取验证码
                // Re-reads the phone because the cache may be stale. Only a number passing
                // isMobileSimple starts the countdown and sends the request; otherwise a toast
                // asks for a correct number.
                str_phone = et_phone.getText().toString();
                //校验输入的手机号码是否正确
                if (RegexUtils.isMobileSimple(str_phone)) {
                    countDownTimer.start();
                    getVerifyCode();
                } else {
                    ToastUtils.showShort("请输入正确手机号");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the phone cached by onClick, together with a fixed marker string, to the presenter;
     * the reply arrives in getCode.
     */
    private void getVerifyCode() {
        mPresenter.sendCode(str_phone, "NoAddToken");
    }

    /**
     * Builds a province, city and district wheel with a preset initial selection, shows it, and
     * then attaches the selection listener. The config is rebuilt on each tap of the address row.
     */
    private void showAddress(){
        CityConfig cityConfig = new CityConfig.Builder().title("选择所在地区").confirmText("确认").cancelText("取消")
                .confirmTextSize(16).cancelTextSize(16).setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true).visibleItemsCount(3).province("江西省").city("南昌市").district("东湖区")
                .provinceCyclic(false).cityCyclic(false).districtCyclic(false).drawShadows(false)
                .setLineHeigh(5).setShowGAT(true).build();
        mPicker.setConfig(cityConfig);
        mPicker.showCityPicker();
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Each id is overwritten only when its bean is non-null, so an id from an earlier
                // pick survives a later pick that returns null at that level.
                if(province != null){
                    provinceId = province.getId();
                }
                if(city != null){
                    cityId = city.getId();
                }
                if(district != null){
                    districtId = district.getId();
                }
                Logger.d("所在地区选择 -> 省份: " + provinceId + " , " + province
                        + " 城市: " + cityId + " , " + city + " 地区: " + districtId + " , " + district);
                StringBuffer sb = new StringBuffer();
                // Appends the beans' toString values joined by dashes; StringBuffer appends "null"
                // for a null bean, and this text is what register() reads as str_address.
                tvAddress.setText(sb.append(province).append("-").append(city).append("-").append(district));
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });

    }

    /**
     * EventBus delivers RegisterEvent on the main thread, so the view change below runs on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateStateEvent(RegisterEvent event) {
        setRegisterState();
    }

    private void setRegisterState() {
        account_register.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Shows the account layout as soon as data setup runs, before any RegisterEvent arrives.
     */
    @Override
    public void initData() {
        setRegisterState();
    }

    /**
     * The returned presenter is bound to this view; getVerifyCode, isRegister and
     * submitRegisterData all call it as mPresenter.
     */
    @Override
    protected ZwUserPresenter getPresenter() {
        return new ZwUserPresenter(mContext, this);
    }

    /**
     * Refreshes every cached string from the views, because watchers skip empty text and several
     * fields have none. It then checks fields in order, and the first failure shows a toast and
     * returns without contacting the server. The order is name, password, repeat, equality, phone,
     * phone format, code, email, email format, detail address, ID, and ID format for the chosen
     * type.
     */
    private void register() {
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
        // Exact, case-sensitive comparison of the two passwords; this is the only place their
        // equality is enforced.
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
        if (!StringUtil.isNotEmpty(str_verify_code)) {
            ToastUtils.showShort(R.string.code_null);
            return;
        }
        if (!StringUtil.isNotEmpty(str_email)) {
            ToastUtils.showShort(R.string.email_null);
            return;
        }
        // Uses StringUtil.isEmail here, while the live tip uses RegexUtils.isEmail.
        if (!StringUtil.isEmail(str_email)) {
            ToastUtils.showShort(R.string.email_error);
            return;
        }
        if (!StringUtil.isNotEmpty(str_detailAddress)) {
            ToastUtils.showShort(R.string.str_detail_address);
            return;
        }
        // An empty ID stops here, so the following branch always runs with a non-empty value.
        if (!StringUtil.isNotEmpty(str_IdCard)) {
            ToastUtils.showShort(R.string.str_id_card);
            return;
        }
        if (StringUtil.isNotEmpty(str_IdCard)) {
            // The format rule follows the static type chosen through the spinner, matching the
            // rules judgeIdCard uses for the live tip.
            if (ConstantUtil.idCardType == ConstantUtil.idType_idCard) {
                if (!RegexUtils.isIDCard18Exact(str_IdCard)) {
                    ToastUtils.showShort(R.string.str_idcard_crror);
                    return;
                }
            } else if (ConstantUtil.idCardType == ConstantUtil.idType_passport) {
                if (!StringUtil.isHuzhao(str_IdCard)) {
                    ToastUtils.showShort(R.string.str_idcard_crror);
                    return;
                }
            } else if (ConstantUtil.idCardType == ConstantUtil.idType_hkMacau) {
                if (!StringUtil.isHkMacauPass(str_IdCard)) {
                    ToastUtils.showShort(R.string.str_idcard_crror);
                    return;
                }
            }
        } else {
            if (!StringUtil.isNotEmpty(str_address)) {
                ToastUtils.showShort(R.string.str_address);
                return;
            }
            if (!StringUtil.isNotEmpty(str_PostalCode)) {
                ToastUtils.showShort(R.string.str_postal_code);
                return;
            }
        }
        // Only values that passed the checks above reach the bean, together with districtId from
        // the picker and str_catype from the spinner.
        RegisterBean registerBean = new RegisterBean(districtId,str_detailAddress,str_IdCard,str_catype,str_email,nickname,str_pwd,str_phone,str_PostalCode,str_verify_code);
        submitRegisterData(registerBean, true);
    }

    /**
     * Shows a type-specific tip when the cached ID fails the rule for the current type. A type
     * value other than the three handled leaves the tip unchanged.
     */
    private void judgeIdCard() {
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

    /**
     * Sends a bean whose phone is the trimmed live text; the other fields are whatever the caches
     * hold at that moment, possibly empty. The reply goes to getIsRegisterResult.
     */
    private void isRegister(){
        str_phone = et_phone.getText().toString().trim();
        RegisterBean registerBean = new RegisterBean(districtId,str_detailAddress,str_IdCard,str_catype,str_email,nickname,str_pwd,str_phone,str_PostalCode,str_verify_code);
        mPresenter.isRegister(registerBean,true);
    }

    /**
     * Passes the bean to the presenter's createUser with true; the outcome arrives in
     * getRegisterResult.
     */
    private void submitRegisterData(RegisterBean registerBean, boolean show) {
        mPresenter.createUser(registerBean, true);
    }


    @Override
    public void onDestroy() {
        // cancel stops further ticks, and the direct onFinish call restores the link's label and
        // clickability. The field is then nulled, and this runs before super.onDestroy.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    //获取验证码
    @Override
    public void getCode(BaseBean baseBean) {
        // Only logs the reply; calling toString means a null bean would throw a
        // NullPointerException here.
        Logger.d("获取验证码: " + baseBean.toString());
    }

    @Override
    public void getRegisterResult(BaseBean baseBean) {
        // Closes the screen for every result delivered here, without inspecting the bean.
        Logger.d("返回的注册结果: " + baseBean);
        finish();
    }

    @Override
    public void getIsRegisterResult(BaseBean baseBean) {
        // Only logs; the phone tip is left as the live check set it.
        Logger.d("返回是否注册的结果: " + baseBean.toString());
    }

    /**
     * Required by ZwUserContract.View but has no effect on this screen, as do the login and reset
     * callbacks below.
     */
    @Override
    public void getUserResetPwdCheckoutResult(BaseBean baseBean) {

    }
    @Override
    public void getLoginResult(BaseBean loginResultBean) {

    }

    @Override
    public void getResetPwdCode(BaseBean baseBean) {

    }

    @Override
    public void getResetPwd(BaseBean baseBean) {

    }

    /**
     * The loading hooks do nothing, so presenter calls show no progress state on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void closeLoading() {

    }
}
