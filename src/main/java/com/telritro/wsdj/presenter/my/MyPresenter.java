/*
 * Loads the current user's info through ZxServerManager and passes it to the view's getUserInfo
 * only when both the HTTP status and the body code are 200. Loading is shown before the request
 * and closed in whichever terminal event ends the stream. Failures become toasts. The view's
 * exitLogin callback is never called from here.
 */
package com.telritro.wsdj.presenter.my;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.telritro.coremodule.base.bean.BaseBean;
import com.telritro.coremodule.net.NetWorkUtils;
import com.telritro.coremodule.presenter.BasePresenter;
import com.telritro.wsdj.api.ZxServerManager;
import com.telritro.wsdj.network.exception.ExceptionUtil;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

import rx.Subscriber;

public class MyPresenter extends BasePresenter<MyContract.View> implements MyContract.Presenter{
    private ZxServerManager zxServerManager = new ZxServerManager();

    public MyPresenter(Context context, MyContract.View mView) {
        super(context, mView);
    }

    @Override
    public void getUserInfo() {
        // With no network it returns at once, with no loading shown and no callback.
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            return;
        }

        mView.showLoading();
        addSubscribe(
                zxServerManager.getUserInfo()
                        .subscribe(new Subscriber<Response<BaseBean>>() {
                            @Override
                            public void onCompleted() {
                                mView.closeLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // onError and onCompleted are exclusive terminal events, so the
                                // loading view is closed exactly once per request.
                                mView.closeLoading();
                                ExceptionUtil.ResponseThrowable throwable = ExceptionUtil.handleException(e);
                                Logger.d("onError " + throwable.message);
                                ToastUtils.showShort(throwable.message);
                            }

                            @Override
                            public void onNext(Response<BaseBean> baseBeanResponse) {
                                // A response such as HTTP 500, or one with an empty body, is
                                // dropped silently; only onCompleted then closes the loading.
                                if (baseBeanResponse.code() != 200 || baseBeanResponse.body() == null) {
                                    return;
                                }
                                if (baseBeanResponse.body().getCode() == 200) {
                                    mView.getUserInfo(baseBeanResponse.body());
                                } else {
                                    // A body code other than 200 shows the server's msg as a
                                    // toast.
                                    ToastUtils.showShort(baseBeanResponse.body().getMsg());
                                }
                            }
                        })
        );
    }
}
