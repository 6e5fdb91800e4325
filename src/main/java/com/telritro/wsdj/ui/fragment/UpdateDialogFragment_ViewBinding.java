/*
 * Connects the dialog fragment's annotated view fields and click handler to views in the inflated
 * layout, and undoes that connection on unbind. The constructor looks up each view by id and fails
 * if a view is missing or has the wrong type. Taps on the confirm and close views go to
 * onViewClicked through debouncing listeners. Those two views are kept so that unbind can remove
 * their listeners after it nulls every field.
 */
package com.telritro.wsdj.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telritro.wsdj.R;
import com.king.app.updater.view.NumberProgressBar;

public class UpdateDialogFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind then throws.
   */
  private UpdateDialogFragment target;

  /**
   * Held only so that unbind can remove the click listener.
   */
  private View btnOkView;

  private View ivCloseView;

  @UiThread
  public UpdateDialogFragment_ViewBinding(final UpdateDialogFragment target, View source) {
    this.target = target;

    View view;
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUpdateInfo = Utils.findRequiredViewAsType(source, R.id.tv_update_info, "field 'tvUpdateInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvIgnore = Utils.findRequiredViewAsType(source, R.id.tv_ignore, "field 'tvIgnore'", TextView.class);
    target.numberProgressBar = Utils.findRequiredViewAsType(source, R.id.numberProgressBar, "field 'numberProgressBar'", NumberProgressBar.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call fails immediately.
    this.target = null;

    target.ivTop = null;
    target.tvTitle = null;
    target.tvUpdateInfo = null;
    target.btnOk = null;
    target.tvIgnore = null;
    target.numberProgressBar = null;
    target.line = null;
    target.ivClose = null;
    target.llClose = null;
    target.llLayout = null;

    // Removing the listeners drops their references to the fragment held by the anonymous classes.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
