/*
 * Binds the views of ZwUserForgetPwdActivity's layout into the activity's fields with
 * ButterKnife's lookup helpers, and routes clicks on the back area, the verify-code text and the
 * submit button to the single onViewClicked method. The constructor looks up each view by resource
 * id under one root and stores it in its target field. For the three clickable views it also keeps
 * the raw View in a private field. unbind reverses this once: it clears the target's fields, then
 * detaches the click listeners through those saved references, so it must run after the
 * constructor and only one time.
 */
package com.telritro.wsdj.ui.activity.account;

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

import org.angmarch.views.NiceSpinner;

public class ZwUserForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as released,
   * which makes a second unbind throw.
   */
  private ZwUserForgetPwdActivity target;

  /**
   * Kept alongside the typed field so unbind can still reach the view to drop its listener after
   * target.llBack has been nulled.
   */
  private View llBackView;

  private View tvVerifyCodeView;

  private View btnSubmitView;

  /**
   * Uses the window's decor view as the search root, so the lookups only succeed once the
   * activity's content view is in place; called earlier, findRequiredView throws for the first
   * missing id.
   */
  public ZwUserForgetPwdActivity_ViewBinding(ZwUserForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZwUserForgetPwdActivity_ViewBinding(final ZwUserForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method that need this view; ButterKnife puts it in
    // the IllegalStateException thrown when the id is absent from source.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables, so a double
    // tap on back does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step; a view that is not a
    // TextView makes it throw rather than store a mismatched object.
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'tvVerifyCode' and method 'onViewClicked'");
    target.tvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
    tvVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_again, "field 'etNewPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // All three clickable views share onViewClicked, so that method has to tell them apart by the
    // clicked view, e.g. by the id R.id.btn_submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_idCard, "field 'etIdCard'", EditText.class);
    target.tvIdCardTips = Utils.findRequiredViewAsType(source, R.id.tv_idCardTips, "field 'tvIdCardTips'", TextView.class);
    target.tvPhoneTips = Utils.findRequiredViewAsType(source, R.id.tv_phoneTips, "field 'tvPhoneTips'", TextView.class);
    target.tvPwdTips = Utils.findRequiredViewAsType(source, R.id.tv_pwdTips, "field 'tvPwdTips'", TextView.class);
    target.tvPwdAgainTips = Utils.findRequiredViewAsType(source, R.id.tv_pwdAgainTips, "field 'tvPwdAgainTips'", TextView.class);
    target.cbPwdTips = Utils.findRequiredViewAsType(source, R.id.cb_pwd_tips, "field 'cbPwdTips'", CheckBox.class);
    target.cbPwdAgainTips = Utils.findRequiredViewAsType(source, R.id.cb_pwd_again_tips, "field 'cbPwdAgainTips'", CheckBox.class);
    target.niceSpinner = Utils.findRequiredViewAsType(source, R.id.nice_spinner, "field 'niceSpinner'", NiceSpinner.class);
  }

  @Override
  public void unbind() {
    ZwUserForgetPwdActivity target = this.target;
    // Rejects a second call: the first call nulled target, so a repeated unbind fails fast instead
    // of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvCenterTitle = null;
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
    target.niceSpinner = null;

    // Removing the listeners drops the anonymous objects that capture target, so these views no
    // longer keep the activity reachable.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvVerifyCodeView.setOnClickListener(null);
    tvVerifyCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
