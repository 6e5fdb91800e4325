/*
 * Fetches the guide screen's ad. When the network is available it shows loading, subscribes to the
 * server call through addSubscribe, and hands the bean to the view only when both the HTTP status
 * and the body code are 200. A body code other than 200 shows the body's message as a toast.
 * Unlike the login presenter, any request error also sends the view to login after the toast, so
 * the guide screen does not wait on a failed ad.
 */
package com.telritro.wsdj.presenter.guide;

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
 * Description: 引导页数据处理
 */

public class GuidePresenter extends BasePresenter<GuideContract.View> implements GuideContract.Presenter {

    private ZxServerManager zxServerManager = new ZxServerManager();

    public GuidePresenter(Context context, GuideContract.View view) {
        super(context,view);
    }

    @Override
    public void getAd() {
        // Offline, loading is closed and nothing else happens: goLogin is not called on this path.
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            mView.closeLoading();
            return;
        }
        mView.showLoading();
        addSubscribe(zxServerManager.getAd().subscribe(new Subscriber<Response<BaseBean>>() {
            @Override
            public void onCompleted() {
                mView.closeLoading();
                Logger.d("GuidePresenter onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.d("GuidePresenter onError");
                mView.closeLoading();
                ExceptionUtil.ResponseThrowable throwable = ExceptionUtil.handleException(e);
                Logger.d("onError " + throwable.message);
                ToastUtils.showShort(throwable.message);
                // Only the error path navigates to login; a non-200 response reaching onNext just
                // closes loading or shows a toast.
                mView.goLogin();
            }

            @Override
            public void onNext(Response<BaseBean> responseData) {
                Logger.d("GuidePresenter onNext");
                if (responseData.code() == 200) {
                    if (responseData.body() != null) {
                        if (responseData.body().getCode() == 200) {
                            mView.getAdResult(responseData.body());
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
