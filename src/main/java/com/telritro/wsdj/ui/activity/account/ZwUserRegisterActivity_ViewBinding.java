/*
 * Connects ZwUserRegisterActivity to its registration layout: each widget is found by resource id
 * under one root view and stored in a field of the activity. Four clickable views, the verify-code
 * text, the register button, the back area and the address row, get listeners that all call
 * target.onClick. The raw clickable views are also held here so unbind can later detach their
 * listeners. unbind clears the activity's fields and those listeners, and may run only once per
 * binding; callers reach it through ButterKnife's Unbinder interface.
 */
package com.telritro.wsdj.ui.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telritro.wsdj.R;

import org.angmarch.views.NiceSpinner;

public class ZwUserRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on this to detect a repeated call.
   */
  private ZwUserRegisterActivity target;

  private View tvVerifyCodeView;

  private View btnRegisterView;

  private View llBackView;

  /**
   * The address row is one of four views whose listener unbind removes, so this reference must
   * outlive the nulling of target.rlAddress.
   */
  private View rlAddressView;

  public ZwUserRegisterActivity_ViewBinding(ZwUserRegisterActivity target) {
    // Searches the whole window from its decor view; the views are found only after the activity
    // has set its content, otherwise the first required lookup throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  public ZwUserRegisterActivity_ViewBinding(final ZwUserRegisterActivity target, View source) {
    this.target = target;

    View view;
    // The raw view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'tvVerifyCode' and method 'onClick'");
    target.tvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
    tvVerifyCodeView = view;
    // Every click listener here forwards to the same onClick, so that method must branch on the
    // clicked view's id, for example R.id.btn_register versus R.id.ll_back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Bound as a plain View with no cast, so any widget type under R.id.il_account_register is
    // accepted; only a missing id throws.
    target.account_register = Utils.findRequiredView(source, R.id.il_account_register, "field 'account_register'");
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_pwd_again = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'et_pwd_again'", EditText.class);
    target.et_verify_code = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'et_verify_code'", EditText.class);
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    // Debouncing ignores a repeated tap that arrives before the listener re-enables, so a quick
    // double tap on register reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.niceSpinner = Utils.findRequiredViewAsType(source, R.id.nice_spinner, "field 'niceSpinner'", NiceSpinner.class);
    // The description names both the field and the click method, so the exception for a missing
    // rl_address reports both uses.
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // Throws with a message naming etDetailAddress if the view under that id is not an EditText,
    // rather than storing a mismatched object.
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detailAddress, "field 'etDetailAddress'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_idCard, "field 'etIdCard'", EditText.class);
    target.etPostalCode = Utils.findRequiredViewAsType(source, R.id.et_postal_code, "field 'etPostalCode'", EditText.class);
    target.tvPhoneTips = Utils.findRequiredViewAsType(source, R.id.tv_phoneTips, "field 'tvPhoneTips'", TextView.class);
    target.tvIdCardTips = Utils.findRequiredViewAsType(source, R.id.tv_idCardTips, "field 'tvIdCardTips'", TextView.class);
    target.tvEmailTips = Utils.findRequiredViewAsType(source, R.id.tv_emailTips, "field 'tvEmailTips'", TextView.class);
    target.tvPostTips = Utils.findRequiredViewAsType(source, R.id.tv_postTips, "field 'tvPostTips'", TextView.class);
    target.tvPwdTips = Utils.findRequiredViewAsType(source, R.id.tv_pwdTips, "field 'tvPwdTips'", TextView.class);
    target.tvPwdAgainTips = Utils.findRequiredViewAsType(source, R.id.tv_pwdAgainTips, "field 'tvPwdAgainTips'", TextView.class);
    target.cbPwdTips = Utils.findRequiredViewAsType(source, R.id.cb_pwd_tips, "field 'cbPwdTips'", CheckBox.class);
    target.cbPwdAgainTips = Utils.findRequiredViewAsType(source, R.id.cb_pwd_again_tips, "field 'cbPwdAgainTips'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ZwUserRegisterActivity target = this.target;
    // A binding is single-use: after the first unbind target is null, and a second call throws
    // here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 26 bound fields are cleared, in the order they were bound, so the activity holds no view
    // references from this binding afterwards.
    target.tvVerifyCode = null;
    target.account_register = null;
    target.et_phone = null;
    target.et_pwd = null;
    target.et_pwd_again = null;
    target.et_verify_code = null;
    target.et_user_name = null;
    target.et_email = null;
    target.btnRegister = null;
    target.tvAgreement = null;
    target.llBack = null;
    target.tvCenterTitle = null;
    target.niceSpinner = null;
    target.rlAddress = null;
    target.tvAddress = null;
    target.etDetailAddress = null;
    target.etIdCard = null;
    target.etPostalCode = null;
    target.tvPhoneTips = null;
    target.tvIdCardTips = null;
    target.tvEmailTips = null;
    target.tvPostTips = null;
    target.tvPwdTips = null;
    target.tvPwdAgainTips = null;
    target.cbPwdTips = null;
    target.cbPwdAgainTips = null;

    // Listeners are removed through the saved raw views because the typed fields were nulled
    // above; each anonymous listener captures target, and clearing it stops the views from keeping
    // the activity reachable.
    tvVerifyCodeView.setOnClickListener(null);
    tvVerifyCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
  }
}
