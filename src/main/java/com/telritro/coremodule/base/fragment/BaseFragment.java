/*
 * Provides a lazy-loading Fragment base with a presenter slot, ButterKnife binding, EventBus
 * registration and a shared loading dialog. onCreateView inflates getFragmentLayoutId and binds
 * it. onViewCreated runs initView and marks the fragment prepared, and onActivityCreated runs
 * initData. Visibility arrives through setUserVisibleHint in pagers or onHiddenChanged with
 * show/hide. lazyLoad calls initLazyData only once both prepared and visible are true.
 * onDestroyView undoes the binding, the registration, the prepared flag and the dialog, so the
 * next view starts fresh.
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

/**
 * Description：Fragment基类
 */

public abstract class BaseFragment<T extends IPresenter> extends Fragment {

    /**
     * Set again in onCreateView and cleared in onDestroyView, so it is null between view destruction
     * and re-creation.
     */
    public Activity mActivity;
    /**
     * Reset to true in every onCreateView, so initLazyData runs once per created view, not once
     * per fragment.
     */
    private boolean isFirstLoad = true; // 是否第一次加载
    private boolean isFragmentVisible;
    private boolean isPrepared;
    private boolean forceLoad = false;
    private Unbinder unbinder;
    protected T mPresenter;
    protected LoadingDialogView loadingDialogView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // The default getPresenter returns this still-null field, so a subclass must override it
        // to supply a presenter.
        mPresenter = getPresenter();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isFirstLoad = true;
        mActivity = getActivity();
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
        // Handles visibility arriving first. For example, a pager calls setUserVisibleHint(true)
        // before the view exists, lazyLoad skips because isPrepared is false, and this call then
        // loads.
        lazyLoad();
    }


    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads back the hint that super has just stored.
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
     * Trace: prepared true, visible true, isFirstLoad true clears both flags and runs
     * initLazyData. A later onVisible finds isFirstLoad false and does nothing unless forceLoad is
     * true. The flags are cleared before the call, so a nested lazyLoad cannot load twice.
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
        if (mActivity != null) {
            mActivity = null;
        }
        // Cleared so that visibility changes while no view exists cannot start initLazyData.
        isPrepared = false;
        closeLoadingDialog();
        // Matches the register in onCreateView, so events are received only while a view exists.
        EventBus.getDefault().unregister(this);
    }

    protected void startClass(Activity activity, Class cls) {
        Intent it = new Intent(activity, cls);
        startActivity(it);
    }

    protected void startForResultClass(Activity activity, Class targetClass) {
        Intent it = new Intent(activity, targetClass);
        // Request code 1; the fragment starts the activity, so the result comes back to this
        // fragment's onActivityResult.
        startActivityForResult(it, 1);
    }

    protected void startClassBun(Activity activity, Class targetClass, Bundle bundle) {
        Intent it = new Intent();
        // The target activity reads this back with getBundleExtra("bun").
        it.putExtra("bun", bundle);
        it.setClass(activity, targetClass);
        startActivity(it);
    }


    protected synchronized void showLoadingDialog() {
        // Built once on first use from mActivity with the CustomDialog style, then reused for
        // every later show.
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
