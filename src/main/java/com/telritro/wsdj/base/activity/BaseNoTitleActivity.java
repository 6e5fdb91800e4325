/*
 * Generic base activity that, in onCreate, inflates the layout from getLayoutId, binds views with
 * ButterKnife, obtains a presenter, registers with ActivityUtil, then runs init and initData in
 * that order. EventBus registration starts in onStart. onDestroy detaches the presenter, unbinds
 * the views, dismisses the loading dialog, leaves ActivityUtil, clears sticky events and
 * unregisters. Subclasses supply the layout and may override getPresenter, init and initData.
 */
package com.telritro.wsdj.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telritro.coremodule.event.EmptyEvent;
import com.telritro.coremodule.presenter.IPresenter;
import com.telritro.coremodule.utils.ActivityUtil;
import com.telritro.coremodule.utils.FlashBucket;
import com.telritro.coremodule.view.LoadingDialogView;
import com.telritro.wsdj.R;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseNoTitleActivity<T extends IPresenter> extends AppCompatActivity {
    private static final String TAG = "BaseNoTitleActivity";
    private boolean hasGotToken = false;

    protected Activity mContext;
    private Unbinder unbinder;
    protected T mPresenter;
    protected LoadingDialogView loadingDialogView;
    public FlashBucket flashBucket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = BaseNoTitleActivity.this;
        setContentView(getLayoutId());
        // The layout must be set before binding, because ButterKnife looks its views up in the
        // inflated content.
        unbinder = ButterKnife.bind(this);
        // The base getPresenter returns this same field, which is still null here, so mPresenter
        // stays null unless a subclass overrides getPresenter.
        mPresenter = getPresenter();

        ActivityUtil.addActivity(this);
        // init and initData run after binding and presenter setup, so they can use views and
        // mPresenter; flashBucket is only assigned after they return, so on first creation it is
        // still null inside them.
        init();
        initData();

        if (flashBucket == null) {
            flashBucket = FlashBucket.instance();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guards against registering twice when onStart repeats, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Logger.d("register->EventBus");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.detachView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        closeLoadingDialog();

        ActivityUtil.removeActivity(this);

        // Clears sticky events on the shared default bus for every subscriber, not only for this
        // activity.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(EmptyEvent event) {

    }

    protected T getPresenter() {
        return mPresenter;
    }


    /**
     * The dialog is created on the first call and then reused, so later calls only show it again.
     */
    protected synchronized void showLoadingDialog() {
        if (loadingDialogView == null) {
            synchronized (LoadingDialogView.class) {
                loadingDialogView = new LoadingDialogView(this, R.style.CustomDialog);
            }
        }
        loadingDialogView.show();
    }

    protected void closeLoadingDialog(){
        // Does nothing if the dialog was never created or is already hidden, so onDestroy can call
        // it unconditionally.
        if (loadingDialogView!=null && loadingDialogView.isShowing()){
            loadingDialogView.dismiss();
        }
    }

    protected abstract int getLayoutId();

    protected void init() {
    }

    protected void initData() {
    }

    /**
     * The Intent is built with the passed activity as its context, but it is launched through this
     * activity's startActivity.
     */
    protected void startClass(Activity mContext, Class cls) {
        Intent intent = new Intent(mContext, cls);
        startActivity(intent);
    }


}
