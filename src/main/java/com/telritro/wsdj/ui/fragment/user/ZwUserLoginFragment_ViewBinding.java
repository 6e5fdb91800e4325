/*
 * Connects ZwUserLoginFragment's annotated fields to views found under the given root view, and
 * sends clicks on five ids to the fragment's onClick through debounced listeners. The constructor
 * does all lookups at once, so a missing or wrongly typed view fails at bind time. unbind reverses
 * the binding: it nulls the fields, detaches and drops each listener view, and rejects a second
 * call.
 */
package com.telritro.wsdj.ui.fragment.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telritro.wsdj.R;
import com.telritro.wsdj.widget.VerificationView;

public class ZwUserLoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null here to detect a repeated call.
   */
  private ZwUserLoginFragment target;

  /**
   * These View fields exist only so unbind can detach the click listeners; tv_login_type,
   * tv_register, btn_login and tv_wx_login have no matching field in the fragment.
   */
  private View tvForgetPwdView;

  private View tvLoginTypeView;

  private View tvRegisterView;

  private View btnLoginView;

  private View tvWxLoginView;

  public ZwUserLoginFragment_ViewBinding(final ZwUserLoginFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws IllegalStateException, quoting the description string, when
    // the id is not found under source.
    target.il_account_login = Utils.findRequiredView(source, R.id.il_account_login, "field 'il_account_login'");
    // findRequiredViewAsType also casts, and fails if the view found is of a different type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_acc_name, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_acc_pwd, "field 'etPwd'", EditText.class);
    // This id is both a field and a click target. tvForgetPwdView keeps the view so unbind can detach its
    // listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    tvForgetPwdView = view;
    // The debounced listener drops quick repeat clicks. Every bound click id forwards to the same
    // target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbPwdTips = Utils.findRequiredViewAsType(source, R.id.cb_pwd_tips, "field 'cbPwdTips'", CheckBox.class);
    target.vv = Utils.findRequiredViewAsType(source, R.id.vv, "field 'vv'", VerificationView.class);
    target.tvFont = Utils.findRequiredViewAsType(source, R.id.tv_font, "field 'tvFont'", TextView.class);
    target.ivPicYzm = Utils.findRequiredViewAsType(source, R.id.iv_pic_yzm, "field 'ivPicYzm'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvPhoneTips = Utils.findRequiredViewAsType(source, R.id.tv_phoneTips, "field 'tvPhoneTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_type, "method 'onClick'");
    tvLoginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx_login, "method 'onClick'");
    tvWxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZwUserLoginFragment target = this.target;
    // A second unbind throws here instead of failing later on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first, so the fragment keeps no view references after unbind.
    target.il_account_login = null;
    target.etPhone = null;
    target.etPwd = null;
    target.tvForgetPwd = null;
    target.cbPwdTips = null;
    target.vv = null;
    target.tvFont = null;
    target.ivPicYzm = null;
    target.etCode = null;
    target.tvPhoneTips = null;

    // Listeners are removed through the saved View fields, because tvForgetPwd was nulled above
    // and the other four ids never had fragment fields.
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    tvLoginTypeView.setOnClickListener(null);
    tvLoginTypeView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvWxLoginView.setOnClickListener(null);
    tvWxLoginView = null;
  }
}
