/*
 * Binds LaunchActivity's welcome image and skip button, sends skip clicks to onViewClicked, and
 * undoes all of it in unbind.
 */
package com.telritro.wsdj.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telritro.wsdj.R;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  private View skipView;

  public LaunchActivity_ViewBinding(LaunchActivity target) {
    // With no source view given, lookups run in the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public LaunchActivity_ViewBinding(final LaunchActivity target, View source) {
    this.target = target;

    target.ivWelcome = Utils.findRequiredViewAsType(source, R.id.iv_welcome, "field 'ivWelcome'", ImageView.class);
    View view;
    // findRequiredView and castView throw IllegalStateException naming the field if the id is
    // missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    skipView = view;
    // DebouncingOnClickListener ignores further debounced clicks until a posted task re-enables
    // them, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LaunchActivity target = this.target;
    // Works only once; clearing the fields and the listener drops every reference from the binding
    // and the button to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWelcome = null;
    target.tvSkip = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}
