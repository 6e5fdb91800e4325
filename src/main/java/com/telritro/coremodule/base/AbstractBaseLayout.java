/*
 * Base FrameLayout that inflates a subclass layout into itself at construction, binds its views
 * with ButterKnife each time it is attached to a window, and unbinds on detach. init therefore
 * runs on every attach, not once.
 */
package com.telritro.coremodule.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class AbstractBaseLayout extends FrameLayout {

    private View rootView;
    private Unbinder unbinder;
    public AbstractBaseLayout(Context context) {
        this(context,null);
    }

    public AbstractBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs from the constructor, so getViewLayoutId must not depend on subclass fields,
        // which are not set yet; inflating with this as root returns this layout itself.
        rootView = LayoutInflater.from(context).inflate(getViewLayoutId(),this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(rootView != null) {
            unbinder = ButterKnife.bind(rootView);
            init();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 布局文件
     */
    public abstract int getViewLayoutId();

    public abstract void init();
}
