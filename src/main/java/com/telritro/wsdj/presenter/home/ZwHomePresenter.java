/*
 * Fetches home data for a token and passes it to the view only when both the HTTP status and the
 * body code are 200. The request from ZxServerManager is subscribed here. Loading is shown before
 * the call and closed by whichever terminal event ends the stream. Errors and server refusals
 * become toasts instead of view callbacks.
 */
package com.telritro.wsdj.presenter.home;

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

public class ZwHomePresenter extends BasePresenter<ZwHomeContract.View> implements ZwHomeContract.Presenter{
    private ZxServerManager zxServerManager = new ZxServerManager();

    public ZwHomePresenter(Context context, ZwHomeContract.View mView) {
        super(context, mView);
    }

    @Override
    public void getHome(String token) {
        // With no network the method returns before showLoading, so the view gets neither a
        // loading state nor any callback.
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            return;
        }
        mView.showLoading();
        // The subscription is handed to BasePresenter's addSubscribe rather than kept here.
        addSubscribe(
                zxServerManager.zw_home(token)
                        .subscribe(new Subscriber<Response<BaseBean>>() {
                            @Override
                            public void onCompleted() {
                                mView.closeLoading();
                                Logger.d("GuidePresenter onCompleted");
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.d("GuidePresenter onError");
                                mView.closeLoading();
                                // handleException turns any failure into a ResponseThrowable, and
                                // its message is shown as the toast.
                                ExceptionUtil.ResponseThrowable throwable = ExceptionUtil.handleException(e);
                                Logger.d("onError " + throwable.message);
                                ToastUtils.showShort(throwable.message);
                            }

                            @Override
                            public void onNext(Response<BaseBean> baseBeanResponse) {
                                Logger.d("loginPresenter onNext");
                                // A non-200 HTTP status, e.g. 404, or an empty body is dropped
                                // with no toast; onCompleted still closes the loading.
                                if (baseBeanResponse.code() != 200 || baseBeanResponse.body() == null) {
                                    return;
                                }
                                // Body code 200 means success; any other code, e.g. 500, shows the
                                // server's msg instead.
                                if(baseBeanResponse.body().getCode() == 200) {
                                    mView.getHomeResult(baseBeanResponse.body());
                                }else {
                                    ToastUtils.showShort(baseBeanResponse.body().getMsg());
                                }
                            }
                        })
        );
    }
}
