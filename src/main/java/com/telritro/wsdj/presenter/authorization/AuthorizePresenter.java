/*
 * Runs the login request. When the network is available it shows loading, subscribes to the server
 * call through addSubscribe, and routes each outcome to the view. The view gets the result bean
 * only when both the HTTP status and the body's own code are 200. A body code other than 200 is
 * shown as a toast with the body's message. Request errors are turned by ExceptionUtil into a
 * message that is logged and shown as a toast.
 */
package com.telritro.wsdj.presenter.authorization;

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

/**
 * Description:  登陆
 */

public class AuthorizePresenter extends BasePresenter<AuthorizeContract.View> implements AuthorizeContract.Presenter {

    private ZxServerManager zxServerManager = new ZxServerManager();

    public AuthorizePresenter(Context context, AuthorizeContract.View view) {
        super(context, view);
    }

    @Override
    public void authorize(String username,String password,String consumerId) {
        // With no network the request is skipped and loading is closed, without any message to the
        // user.
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            mView.closeLoading();
            return;
        }
        mView.showLoading();
        addSubscribe(zxServerManager.authorize(username,password,consumerId).subscribe(new Subscriber<Response<BaseBean>>() {
            @Override
            public void onCompleted() {
                mView.closeLoading();
                Logger.d("authorize onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.d("authorize onError");
                mView.closeLoading();
                ExceptionUtil.ResponseThrowable throwable = ExceptionUtil.handleException(e);
                Logger.d("onError " + throwable.message);
                ToastUtils.showShort(throwable.message);
            }

            @Override
            public void onNext(Response<BaseBean> responseData) {
                Logger.d("authorize onNext");
                // A non-200 HTTP status only closes loading. An HTTP 200 with a null body does
                // nothing in this callback.
                if (responseData.code() == 200) {
                    if (responseData.body() != null) {
                        if (responseData.body().getCode() == 200) {
                            mView.returnResult(responseData.body());
                        } else {
                            ToastUtils.showShort(responseData.body().getMsg());
                        }
                    }
                } else {
                    mView.closeLoading();
                }
            }
        }));
    }
}
