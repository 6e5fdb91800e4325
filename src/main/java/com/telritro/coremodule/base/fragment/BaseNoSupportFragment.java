/*
 * Provides the same lazy-loading base as BaseFragment. onCreateView inflates and binds, and
 * onViewCreated runs initView and then marks the fragment prepared. onActivityCreated runs
 * initData, and initLazyData runs once per view when the fragment is both prepared and visible.
 * Visibility comes from setUserVisibleHint or onHiddenChanged. Unlike BaseFragment, onCreateView
 * does not refresh mActivity and onDestroyView does not clear it, so the field keeps the activity
 * read in onCreate.
 */
package com.telritro.coremodule.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telritro.coremodule.R;
import com.telritro.coremodule.event.EmptyEvent;
import com.telritro.coremodule.presenter.IPresenter;
import com.telritro.coremodule.view.LoadingDialogView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseNoSupportFragment<T extends IPresenter> extends Fragment {

    private Unbinder unbinder;
    protected T mPresenter;
    /**
     * Assigned only in onCreate and not cleared by this class. It stays set after the view is
     * destroyed, and the loading dialog is built from it.
     */
    public Activity mActivity;
    private boolean isFragmentVisible;
    /**
     * Set after initView and cleared in onDestroyView.
     */
    private boolean isPrepared; // 标志位，标志已经初始化完成。

    protected LoadingDialogView loadingDialogView;
    /**
     * Reset in every onCreateView, so each new view gets one initLazyData.
     */
    private boolean isFirstLoad = true; // 是否第一次加载
    private boolean forceLoad = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Stays null unless a subclass overrides getPresenter, because the default returns this
        // same field.
        mPresenter = getPresenter();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isFirstLoad = true;
        // Registered with each new view; the fragment stays registered until onDestroyView.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(getFragmentLayoutId(), container, false);
        injectViews(view);
        return view;
    }

    protected T getPresenter() {
        return mPresenter; // 为了给子类重写
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        isPrepared = true;
        // Loads here if the fragment became visible before its view existed, because the earlier
        // lazyLoad saw isPrepared false.
        lazyLoad();
    }


    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden true 不可见
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onInvisible() {
        isFragmentVisible = false;
    }

    protected void onVisible() {
        isFragmentVisible = true;
        lazyLoad();
    }

    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public boolean isFirstLoad() {
        return isFirstLoad;
    }

    /**
     * Both flags are cleared before initLazyData, so later onVisible calls skip it until forceLoad
     * is set or a new view resets isFirstLoad.
     */
    protected void lazyLoad() {
        if (isPrepared() && isFragmentVisible()) {
            if (forceLoad || isFirstLoad()) {
                forceLoad = false;
                isFirstLoad = false;
                initLazyData();
            }
        }
    }

    private void injectViews(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    protected abstract int getFragmentLayoutId();

    public void initData() {
    }

    protected void initView() {
    }

    protected void initLazyData() {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        // Stops visibility changes from loading data while no view exists.
        isPrepared = false;
        closeLoadingDialog();
        EventBus.getDefault().unregister(this);
    }

    protected void startClass(Activity activity, Class cls) {
        Intent it = new Intent(activity, cls);
        startActivity(it);
    }

    protected void startForResultClass(Activity activity, Class targetClass) {
        Intent it = new Intent(activity, targetClass);
        // Request code 1; the result returns to this fragment's onActivityResult.
        startActivityForResult(it, 1);
    }

    protected void startClassBun(Activity activity, Class targetClass, Bundle bundle) {
        Intent it = new Intent();
        // The receiving activity reads this with getBundleExtra("bun").
        it.putExtra("bun", bundle);
        it.setClass(activity, targetClass);
        startActivity(it);
    }


    protected synchronized void showLoadingDialog() {
        // Created once, tied to the activity held in mActivity, and reused for every later show.
        if (loadingDialogView == null) {
            synchronized (LoadingDialogView.class) {
                loadingDialogView = new LoadingDialogView(mActivity, R.style.CustomDialog);
            }
        }
        loadingDialogView.show();
    }

    protected void closeLoadingDialog() {
        if (loadingDialogView != null && loadingDialogView.isShowing()) {
            loadingDialogView.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(EmptyEvent message) {
    }

}
