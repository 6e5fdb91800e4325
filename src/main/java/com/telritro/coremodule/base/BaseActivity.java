/*
 * Base activity for a presenter-backed screen. onCreate sets the layout, binds views, obtains the
 * presenter, registers the activity with ActivityUtil, then calls init and initData in that order.
 * onStart registers with EventBus, and onDestroy undoes the setup by detaching the presenter,
 * unbinding views, closing the loading dialog and unregistering. Subclasses can show and close a
 * loading dialog that is built on first use.
 */
package com.telritro.coremodule.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telritro.coremodule.R;
import com.telritro.coremodule.base.activity.BaseTitleActivity;
import com.telritro.coremodule.event.EmptyEvent;
import com.telritro.coremodule.presenter.IPresenter;
import com.telritro.coremodule.utils.ActivityUtil;
import com.telritro.coremodule.view.LoadingDialogView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<T extends IPresenter> extends BaseTitleActivity{

    protected Activity mContext;
    protected T mPresenter;
    private Unbinder unbinder;
    protected LoadingDialogView loadingDialogView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // Subclasses override getPresenter to create one; the default returns the field itself,
        // which is still null at this point.
        mPresenter = getPresenter();
        ActivityUtil.addActivity(this);
        init();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check keeps a later onStart, after onStop, from registering twice, since
        // unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * 子类重写该方法，初始化参数
     */
    protected void init() {
    }

    /**
     * 子类重写该方法，加载数据
     */
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        closeLoadingDialog();
        ActivityUtil.removeActivity(this);
        // Clears sticky events for the whole default bus, not only those this activity posted.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    protected T getPresenter() {
        return mPresenter;
    }

    /**
     * 设置layout(布局resId)
     *
     * @return int
     */
    protected abstract int getLayoutId();

    /**
     * 显示等待框
     */
    protected synchronized void showLoadingDialog() {
        if (loadingDialogView == null) {
            synchronized (LoadingDialogView.class){
                // Built once and reused by every later call.
                loadingDialogView = new LoadingDialogView(this,R.style.CustomDialog);
            }
        }
        loadingDialogView.show();
    }

    /**
     * 關閉等待框
     */
    protected void closeLoadingDialog() {
        if (loadingDialogView != null && loadingDialogView.isShowing()) {
            loadingDialogView.dismiss();
        }
    }

    /**
     * 跳轉頁面
     *
     * @param clazz
     */
    protected void startClass(Activity activity, Class clazz) {
        Intent intent = new Intent(activity, clazz);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(EmptyEvent emptyEvent) {
    }
}
