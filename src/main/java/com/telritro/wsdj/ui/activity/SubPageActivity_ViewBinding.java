/*
 * Binds SubPageActivity's web view, two titles, progress bar and back row, and sends clicks on the
 * back row and on the more icon to the same onViewClicked(View); unbind clears the fields and
 * listeners again.
 */
package com.telritro.wsdj.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telritro.wsdj.R;
import com.ycbjie.webviewlib.view.X5WebView;
import com.ycbjie.webviewlib.widget.WebProgress;

public class SubPageActivity_ViewBinding implements Unbinder {
  private SubPageActivity target;

  private View backView;

  private View moreView;

  public SubPageActivity_ViewBinding(SubPageActivity target) {
    // With no source view given, lookups run in the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SubPageActivity_ViewBinding(final SubPageActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent or the view
    // has another type, so a layout mismatch shows up at bind time.
    target.x5WebView = Utils.findRequiredViewAsType(source, R.id.x5_webView, "field 'x5WebView'", X5WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.webProgress = Utils.findRequiredViewAsType(source, R.id.webProgress, "field 'webProgress'", WebProgress.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, since it is the only thing that tells back from more in
        // the shared handler.
        target.onViewClicked(p0);
      }
    });
    // iv_more gets a listener but no field, so moreView is kept only so that unbind can remove
    // that listener.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubPageActivity target = this.target;
    // A second unbind throws; clearing the fields and listeners drops every reference from the
    // binding and its views to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.x5WebView = null;
    target.tvTitle = null;
    target.tvCenterTitle = null;
    target.webProgress = null;
    target.llBack = null;

    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
