/*
 * Runs the three reset-password network calls for a ZwResetPwdContract.View through
 * ZxServerManager. Each public method follows the same path: it returns silently when the network
 * is down, shows the view's loading state, subscribes to the Retrofit observable and hands the
 * subscription to addSubscribe. A result reaches the view only when both the HTTP status and the
 * body's own code are 200. Other body codes show a toast, while a non-200 status or an empty body
 * ends with nothing shown. Loading is closed in onCompleted or onError, the two ways a
 * subscription ends.
 */
package com.telritro.wsdj.presenter.user.reset;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.telritro.coremodule.base.bean.BaseBean;
import com.telritro.coremodule.net.NetWorkUtils;
import com.telritro.coremodule.presenter.BasePresenter;
import com.telritro.wsdj.api.ZxServerManager;
import com.telritro.wsdj.bean.user.ResetPwdBean;
import com.telritro.wsdj.network.exception.ExceptionUtil;
import com.telritro.wsdj.utils.SPUtil;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

import rx.Subscriber;

public class ZwResetPwdPresenter extends BasePresenter<ZwResetPwdContract.View> implements ZwResetPwdContract.Presenter {

    /**
     * Created once per presenter in the constructor and used for every request.
     */
    private ZxServerManager zxServerManager;

    public ZwResetPwdPresenter(Context context, ZwResetPwdContract.View baseView) {
        super(context, baseView);
        zxServerManager = new ZxServerManager();
    }

    @Override
    public void resetPwd(ResetPwdBean resetPwdBean) {

        // No loading indicator or message is shown when offline; the call simply does nothing.
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            return;
        }
        mView.showLoading();
        addSubscribe(zxServerManager.user_resetPwd(resetPwdBean)
                .subscribe(new Subscriber<Response<BaseBean>>() {
                    @Override
                    public void onCompleted() {
                        mView.closeLoading();
                        Logger.d("ZwUserPresenter onCompleted");

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("loginPresenter onError");
                        mView.closeLoading();
                        // ExceptionUtil turns the raw Throwable into a ResponseThrowable whose
                        // message is shown as a toast.
                        ExceptionUtil.ResponseThrowable throwable = ExceptionUtil.handleException(e);
                        Logger.d("onError " + throwable.message);
                        ToastUtils.showShort(throwable.message);
                    }

                    @Override
                    public void onNext(Response<BaseBean> response) {
                        Logger.d("ZwUserPresenter onNext");

                        // Two checks are needed because response.code() is the HTTP status while
                        // getCode() is the server's status inside the body; e.g. HTTP 200 with a
                        // body code of 500 takes the failure branch.
                        if (response.code() == 200 && response.body() != null) {
                            if (response.body().getCode() == 200) {
                                mView.getResetPwd(response.body());
                                ToastUtils.showShort("重置密码成功");
                                // On success the phone and new password from the request bean are
                                // saved under zw_phone and zw_pwd; resetPwdBean is read here from
                                // the enclosing method's parameter.
                                SPUtil.getInstance().putString("zw_phone", resetPwdBean.getPhone());
                                SPUtil.getInstance().putString("zw_pwd", resetPwdBean.getPassword());

                            } else {
                                ToastUtils.showShort("重置密码失败");
                            }
                        }
                    }
                })
        );
    }

    @Override
    public void getResetPwdCode(String phone) {

        if (!NetWorkUtils.isNetworkAvailable(context)) {
            return;
        }
        mView.showLoading();

        // Requests a reset verification code for the given phone; on success the body goes to the
        // view's getResetPwdCode.
        addSubscribe(zxServerManager.user_resetPwd_yzm(phone)
                .subscribe(new Subscriber<Response<BaseBean>>() {
                    @Override
                    public void onCompleted() {
                        mView.closeLoading();
                        Logger.d("ZwUserPresenter onCompleted");

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("loginPresenter onError");
                        mView.closeLoading();
                        ExceptionUtil.ResponseThrowable throwable = ExceptionUtil.handleException(e);
                        Logger.d("onError " + throwable.message);
                        ToastUtils.showShort(throwable.message);
                    }

                    @Override
                    public void onNext(Response<BaseBean> response) {
                        Logger.d("ZwUserPresenter onNext");

                        if (response.code() == 200 && response.body() != null) {
                            if (response.body().getCode() == 200) {
                                mView.getResetPwdCode(response.body());
                            } else {
                                ToastUtils.showShort("登录失败");
                            }
                        }
                    }
                })
        );
    }

    @Override
    public void getUserInfo() {

        if (!NetWorkUtils.isNetworkAvailable(context)) {
            return;
        }
        mView.showLoading();

        addSubscribe(zxServerManager.getUserInfo()
                .subscribe(new Subscriber<Response<BaseBean>>() {
                    @Override
                    public void onCompleted() {
                        mView.closeLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other two calls, failures here are only logged and no toast
                        // is shown.
                        mView.closeLoading();
                        ExceptionUtil.ResponseThrowable throwable = ExceptionUtil.handleException(e);
                        Logger.d("onError " + throwable.message);
                    }

                    @Override
                    public void onNext(Response<BaseBean> response) {

                        if (response.code() == 200 && response.body() != null) {

                            if (response.body().getCode() == 200) {
                                mView.getUserInfo(response.body());
                            } else {
                                // Non-200 body codes show the server's own message rather than a
                                // fixed text.
                                ToastUtils.showShort(response.body().getMsg());

                            }

                        }
                    }
                })
        );
    }
}
