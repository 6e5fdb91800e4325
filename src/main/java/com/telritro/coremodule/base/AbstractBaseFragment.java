/*
 * Base fragment that inflates a subclass-chosen layout, binds its views with ButterKnife, then
 * calls initView, all inside onCreateView. The binding is released in onDestroyView, so views stay
 * bound only between those two callbacks. The host activity is cached on attach, and a shared
 * FlashBucket is fetched once the view exists.
 */
package com.telritro.coremodule.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telritro.coremodule.utils.FlashBucket;

public abstract class AbstractBaseFragment extends Fragment {

    private View rootView;
    private Unbinder unbinder;
    public FlashBucket flashBucket;
    private Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached here so getNotNullActivity can return it later; before onAttach runs the field is
        // still null.
        activity = getActivity();
    }

    /**
     * 对应的Activity
     */
    public Activity getNotNullActivity() {
        return this.activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getFragmentLayoutId(), container,false);
        // Binding has to come before initView so the subclass finds its annotated views already
        // filled in.
        injectViews(rootView);
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The field survives view recreation, so the instance is only fetched the first time a
        // view is created.
        if(flashBucket == null) {
            flashBucket = FlashBucket.instance();
        }
    }

    /**
     * 初始化ButterKnife
     * @param view
     */
    private void injectViews(View view) {
        unbinder = ButterKnife.bind(this,view);
    }
    public abstract int getFragmentLayoutId();
    public abstract void initView();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder!=null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

}
