/*
 * Connects ZwTBSFragment's WebView and refresh-layout fields to views found under a given root,
 * and clears them again. The constructor fails if either id is missing or the view has the wrong
 * type.
 */
package com.telritro.wsdj.ui.fragment.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telritro.wsdj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

public class ZwTBSFragment_ViewBinding implements Unbinder {
  private ZwTBSFragment target;

  public ZwTBSFragment_ViewBinding(ZwTBSFragment target, View source) {
    this.target = target;

    target.tbsWebView = Utils.findRequiredViewAsType(source, R.id.tbs_webView, "field 'tbsWebView'", WebView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ZwTBSFragment target = this.target;
    // unbind may run only once. A second call throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbsWebView = null;
    target.refreshLayout = null;
  }
}
