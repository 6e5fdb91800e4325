/*
 * Checks for an app update on behalf of its view: it returns quietly when offline, and otherwise
 * shows loading, requests the version list and passes a successful envelope to getUpdateInfo.
 * Callbacks arrive on the main thread through ZxServerManager's io(), and the subscription is
 * registered so that detachView cancels it.
 */
package com.telritro.wsdj.ui.h5.update;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.telritro.coremodule.base.bean.BaseBean;
import com.telritro.coremodule.net.NetWorkUtils;
import com.telritro.coremodule.presenter.BasePresenter;
import com.telritro.wsdj.api.ZxServerManager;
import com.telritro.wsdj.bean.ZwUpdateVersionBean;
import com.telritro.wsdj.network.exception.ExceptionUtil;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

import rx.Subscriber;

public class H5MyPresenter extends BasePresenter<H5MyContract.View> implements H5MyContract.Presenter {

    /**
     * Created together with the presenter, so it uses the backend address in effect at that
     * moment.
     */
    private ZxServerManager zxServerManager = new ZxServerManager();

    public H5MyPresenter(Context context, H5MyContract.View view) {
        super(context, view);
    }

    @Override
    public void checkAppVersion(String type) {
        // Returning before showLoading means an offline check gives the view no loading state and
        // no callback.
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            return;
        }
        mView.showLoading();
        addSubscribe(zxServerManager.checkAppVersion(type)
                .subscribe(new Subscriber<Response<BaseBean<ZwUpdateVersionBean>>>() {
                    // Rx ends a stream with exactly one of onCompleted or onError, so loading is
                    // closed once whichever way the request ends.
                    @Override
                    public void onCompleted() {
                        mView.closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.closeLoading();
                        ExceptionUtil.ResponseThrowable throwable = ExceptionUtil.handleException(e);
                        Logger.d("onError " + throwable.message);
                        ToastUtils.showShort(throwable.message);
                    }

                    @Override
                    public void onNext(Response<BaseBean<ZwUpdateVersionBean>> response) {
                        // Checks the HTTP status first and the envelope code second. A 500 status
                        // arrives here with a null body and is skipped, so only onCompleted closes
                        // loading; HTTP 200 with an envelope code of 401 shows the server's msg.
                        if (response.code() == 200 && response.body() != null) {
                            if (response.body().getCode() == 200) {
                                mView.getUpdateInfo(response.body());
                            } else {
                                ToastUtils.showShort(response.body().getMsg());
                            }
                        }
                    }
                })
        );
    }
}
