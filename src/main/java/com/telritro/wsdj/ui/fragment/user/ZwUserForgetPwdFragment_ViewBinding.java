/*
 * Connects the forgot-password fragment's annotated fields and click handler to the inflated
 * layout in the ButterKnife manner. The constructor looks up each required view by id, casts it to
 * the field's type and stores it on the target. The back row, code label and submit button also
 * get a debouncing click listener that forwards to onViewClicked. It keeps those three views so
 * that unbind can detach their listeners. unbind sets every target field to null and may run once
 * per binding; a second call throws.
 */
package com.telritro.wsdj.ui.fragment.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telritro.wsdj.R;

public class ZwUserForgetPwdFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; unbind uses this as its already-unbound marker.
   */
  private ZwUserForgetPwdFragment target;

  private View llBackView;

  private View tvVerifyCodeView;

  private View btnSubmitView;

  public ZwUserForgetPwdFragment_ViewBinding(final ZwUserForgetPwdFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this field name when the id is missing from the layout, so a
    // layout edit that drops the view fails at bind time.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops a rapid repeat click before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one call.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'tvVerifyCode' and method 'onViewClicked'");
    target.tvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
    tvVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_again, "field 'etNewPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_idCard, "field 'etIdCard'", EditText.class);
    target.tvIdCardTips = Utils.findRequiredViewAsType(source, R.id.tv_idCardTips, "field 'tvIdCardTips'", TextView.class);
    target.tvPhoneTips = Utils.findRequiredViewAsType(source, R.id.tv_phoneTips, "field 'tvPhoneTips'", TextView.class);
    target.tvPwdTips = Utils.findRequiredViewAsType(source, R.id.tv_pwdTips, "field 'tvPwdTips'", TextView.class);
    target.tvPwdAgainTips = Utils.findRequiredViewAsType(source, R.id.tv_pwdAgainTips, "field 'tvPwdAgainTips'", TextView.class);
    target.cbPwdTips = Utils.findRequiredViewAsType(source, R.id.cb_pwd_tips, "field 'cbPwdTips'", CheckBox.class);
    target.cbPwdAgainTips = Utils.findRequiredViewAsType(source, R.id.cb_pwd_again_tips, "field 'cbPwdAgainTips'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ZwUserForgetPwdFragment target = this.target;
    // A second unbind finds the cleared target and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.etUserName = null;
    target.etPhone = null;
    target.etVerifyCode = null;
    target.tvVerifyCode = null;
    target.etPwd = null;
    target.etNewPwdAgain = null;
    target.btnSubmit = null;
    target.etIdCard = null;
    target.tvIdCardTips = null;
    target.tvPhoneTips = null;
    target.tvPwdTips = null;
    target.tvPwdAgainTips = null;
    target.cbPwdTips = null;
    target.cbPwdAgainTips = null;

    // The listeners hold the fragment through the captured target, so removing them stops these
    // views from keeping it alive.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvVerifyCodeView.setOnClickListener(null);
    tvVerifyCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
