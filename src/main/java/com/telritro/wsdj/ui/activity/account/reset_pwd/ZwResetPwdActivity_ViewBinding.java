/*
 * Connects ZwResetPwdActivity to its layout in the form ButterKnife generates. The constructor
 * finds each view by ID, casts it to the declared field type and stores it in the activity's
 * field. The back area, verify-code link and submit button also get debouncing click listeners
 * that forward to onViewClicked. Those three views are kept so unbind can detach their listeners,
 * and unbind clears every field and may run only once.
 */
package com.telritro.wsdj.ui.activity.account.reset_pwd;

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

public class ZwResetPwdActivity_ViewBinding implements Unbinder {
  private ZwResetPwdActivity target;

  private View llBackClickView;

  private View tvVerifyCodeClickView;

  private View btnSubmitClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public ZwResetPwdActivity_ViewBinding(ZwResetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZwResetPwdActivity_ViewBinding(final ZwResetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the ID is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackClickView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without a click handler need only a lookup and a type cast.
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_idCard, "field 'etIdCard'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'tvVerifyCode' and method 'onViewClicked'");
    target.tvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
    tvVerifyCodeClickView = view;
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
    btnSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhoneTips = Utils.findRequiredViewAsType(source, R.id.tv_phoneTips, "field 'tvPhoneTips'", TextView.class);
    target.tvPwdTips = Utils.findRequiredViewAsType(source, R.id.tv_pwdTips, "field 'tvPwdTips'", TextView.class);
    target.tvPwdAgainTips = Utils.findRequiredViewAsType(source, R.id.tv_pwdAgainTips, "field 'tvPwdAgainTips'", TextView.class);
    target.tvIdCardTips = Utils.findRequiredViewAsType(source, R.id.tv_idCardTips, "field 'tvIdCardTips'", TextView.class);
    target.cbPwdTips = Utils.findRequiredViewAsType(source, R.id.cb_pwd_tips, "field 'cbPwdTips'", CheckBox.class);
    target.cbPwdAgainTips = Utils.findRequiredViewAsType(source, R.id.cb_pwd_again_tips, "field 'cbPwdAgainTips'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ZwResetPwdActivity target = this.target;
    // A second call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's view references, so any later callback sees null
    // views, as the timer's onFinish checks.
    target.llBack = null;
    target.tvCenterTitle = null;
    target.etUserName = null;
    target.etIdCard = null;
    target.etPhone = null;
    target.etVerifyCode = null;
    target.tvVerifyCode = null;
    target.etPwd = null;
    target.etNewPwdAgain = null;
    target.btnSubmit = null;
    target.tvPhoneTips = null;
    target.tvPwdTips = null;
    target.tvPwdAgainTips = null;
    target.tvIdCardTips = null;
    target.cbPwdTips = null;
    target.cbPwdAgainTips = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // anonymous listener.
    llBackClickView.setOnClickListener(null);
    llBackClickView = null;
    tvVerifyCodeClickView.setOnClickListener(null);
    tvVerifyCodeClickView = null;
    btnSubmitClickView.setOnClickListener(null);
    btnSubmitClickView = null;
  }
}
