/*
 * Binds the web view field of H5LoginActivity from its layout: the one-argument constructor
 * searches from the window's decor view, and unbind clears the field once, throwing if it is
 * called again.
 */
package com.telritro.wsdj.ui.h5;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telritro.wsdj.R;
import com.ycbjie.webviewlib.view.X5WebView;

public class H5LoginActivity_ViewBinding implements Unbinder {
  private H5LoginActivity target;

  public H5LoginActivity_ViewBinding(H5LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public H5LoginActivity_ViewBinding(H5LoginActivity target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no tbs_webView or if that view is not an X5WebView.
    target.tbsWebView = Utils.findRequiredViewAsType(source, R.id.tbs_webView, "field 'tbsWebView'", X5WebView.class);
  }

  @Override
  public void unbind() {
    H5LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbsWebView = null;
  }
}
