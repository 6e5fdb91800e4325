/*
 * Connects ZwUserRegisterFragment's registration form fields, such as phone, passwords, name,
 * email, address, ID card and postal code, along with their tip labels and checkboxes, to views
 * found under the given root view. The constructor looks up every view at once and throws if an id
 * is missing or has the wrong type. Four ids, tv_verify_code, btn_register, ll_back and
 * rl_address, also get debounced click listeners that all call target.onClick. unbind nulls every
 * field set in the constructor, then detaches and drops those four listener views. Calling it
 * twice throws.
 */
package com.telritro.wsdj.ui.fragment.user;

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

public class ZwUserRegisterFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks that the bindings are gone.
   */
  private ZwUserRegisterFragment target;

  /**
   * The four click views are kept separately so unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View tvVerifyCodeView;

  private View btnRegisterView;

  private View llBackView;

  private View rlAddressView;

  public ZwUserRegisterFragment_ViewBinding(final ZwUserRegisterFragment target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the tvVerifyCode field and the click binding: castView checks
    // the type, and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'tvVerifyCode' and method 'onClick'");
    target.tvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
    tvVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // account_register is bound as a plain View, so no type check is made on it.
    target.account_register = Utils.findRequiredView(source, R.id.il_account_register, "field 'account_register'");
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_pwd_again = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'et_pwd_again'", EditText.class);
    target.et_verify_code = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'et_verify_code'", EditText.class);
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    // btnRegister, llBack and rlAddress follow the same field-plus-listener pattern as
    // tv_verify_code.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only; tv_agreement gets no click listener here.
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    // rl_address is both a field and a click target. rlAddressView keeps it so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
    // Cast to RelativeLayout; a layout that uses a different type for rl_address fails here.
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining bindings are fields only; none of the tip labels or the two password
    // checkboxes get a listener in this class.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detailAddress, "field 'etDetailAddress'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_idCard, "field 'etIdCard'", EditText.class);
    target.etPostalCode = Utils.findRequiredViewAsType(source, R.id.et_postal_code, "field 'etPostalCode'", EditText.class);
    target.tvPhoneTips = Utils.findRequiredViewAsType(source, R.id.tv_phoneTips, "field 'tvPhoneTips'", TextView.class);
    target.tvIdCardTips = Utils.findRequiredViewAsType(source, R.id.tv_idCardTips, "field 'tvIdCardTips'", TextView.class);
    target.tvEmailTips = Utils.findRequiredViewAsType(source, R.id.tv_emailTips, "field 'tvEmailTips'", TextView.class);
    target.tvPostTips = Utils.findRequiredViewAsType(source, R.id.tv_postTips, "field 'tvPostTips'", TextView.class);
    target.tvPwdTips = Utils.findRequiredViewAsType(source, R.id.tv_pwdTips, "field 'tvPwdTips'", TextView.class);
    target.tvPwdAgainTips = Utils.findRequiredViewAsType(source, R.id.tv_pwdAgainTips, "field 'tvPwdAgainTips'", TextView.class);
    // cb_pwd_tips is also an id the login fragment binds; each binding looks it up under its own
    // source view.
    target.cbPwdTips = Utils.findRequiredViewAsType(source, R.id.cb_pwd_tips, "field 'cbPwdTips'", CheckBox.class);
    target.cbPwdAgainTips = Utils.findRequiredViewAsType(source, R.id.cb_pwd_again_tips, "field 'cbPwdAgainTips'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ZwUserRegisterFragment target = this.target;
    // A repeated unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the fragment keeps no views
    // after unbind.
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
    target.cbCheck = null;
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

    // Only the four views that received listeners need clearing; each one is detached and then
    // dropped.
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
