/*
 * Binds the vp_login ViewPager into ZwUserActivity.viewPager and sets it back to null on unbind.
 * The one-argument constructor searches the activity's window decor view.
 */
package com.telritro.wsdj.ui.activity.account;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telritro.wsdj.R;

public class ZwUserActivity_ViewBinding implements Unbinder {
  private ZwUserActivity target;

  public ZwUserActivity_ViewBinding(ZwUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZwUserActivity_ViewBinding(ZwUserActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_login, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ZwUserActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
