/*
 * Wires GoH5Activity's fields and clicks to its layout views and undoes that wiring in unbind. The
 * constructor looks up each required view by id, casts it to the field's type, and routes both the
 * ll_back and iv_more clicks to onViewClicked through debouncing listeners. unbind may be called
 * at most once; it clears the fields and the click listeners held in backView and moreView.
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

public class GoH5Activity_ViewBinding implements Unbinder {
  private GoH5Activity target;

  private View backView;

  private View moreView;

  public GoH5Activity_ViewBinding(GoH5Activity target) {
    // With only the activity given, views are searched from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GoH5Activity_ViewBinding(final GoH5Activity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    View view;
    // One lookup serves both the llBack field and the click handler, and the same view is kept in
    // backView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.x5WebView = Utils.findRequiredViewAsType(source, R.id.x5_webView, "field 'x5WebView'", X5WebView.class);
    target.webProgress = Utils.findRequiredViewAsType(source, R.id.webProgress, "field 'webProgress'", WebProgress.class);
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
    GoH5Activity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCenterTitle = null;
    target.llBack = null;
    target.x5WebView = null;
    target.webProgress = null;

    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
