/*
 * Connects HomeUrlActivity's annotated fields to views in its layout and sends clicks on the back
 * and close views to onViewClicked. The constructor fills the target's fields, and unbind clears
 * them along with the click listeners it added. The binding holds the target until unbind, and a
 * second unbind call throws.
 */
package com.telritro.wsdj.ui.h5;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telritro.wsdj.R;
import com.tencent.smtt.sdk.WebView;

public class HomeUrlActivity_ViewBinding implements Unbinder {
    private HomeUrlActivity target;

    private View llBackView;
    private View tvCloseView;

    public HomeUrlActivity_ViewBinding(HomeUrlActivity target) {
        // Uses the window's decor view as the root, so every id is looked up in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public HomeUrlActivity_ViewBinding(final HomeUrlActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing view fails with an error naming the field and method
        // in the description string.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
        target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
        tvCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tbsWebView = Utils.findRequiredViewAsType(source, R.id.tbs_webView, "field 'tbsWebView'", WebView.class);
        target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        HomeUrlActivity target = this.target;
        // Clearing target first makes a second unbind call fail here instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.tvClose = null;
        target.tbsWebView = null;
        target.tvCenterTitle = null;
        target.rlContainer = null;

        // The listeners are removed so the views no longer point back to the activity.
        llBackView.setOnClickListener(null);
        llBackView = null;
        tvCloseView.setOnClickListener(null);
        tvCloseView = null;
    }
}
