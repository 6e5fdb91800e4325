/*
 * Runs the account requests for registration, login and password reset against ZxServerManager and
 * reports each outcome to a single ZwUserContract.View. Every method follows one pattern: return
 * when offline, show loading, subscribe, close loading on completion or error, toast the error
 * message, and call the view only after the HTTP status, and usually the body code, equals 200.
 * Successful registration, login and reset also store the phone and password in SPUtil under
 * zw_phone and zw_pwd. Login additionally parses and stores the user info and sets the account
 * token before the view is told.
 */
package com.telritro.wsdj.presenter.user;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.telritro.coremodule.base.bean.BaseBean;
import com.telritro.coremodule.net.NetWorkUtils;
import com.telritro.coremodule.presenter.BasePresenter;
import com.telritro.coremodule.utils.JsonUtil;
import com.telritro.wsdj.api.ZxServerManager;
import com.telritro.wsdj.bean.user.RegisterBean;
import com.telritro.wsdj.bean.user.ResetPwdBean;
import com.telritro.wsdj.bean.user.UserInfoBean;
import com.telritro.wsdj.bean.user.ZwLoginBean;
import com.telritro.wsdj.network.exception.ExceptionUtil;
import com.telritro.wsdj.utils.SPUtil;
import com.telritro.wsdj.utils.account.AccountUtil;
import com.orhanobut.logger.Logger;

import retrofit2.Response;

import rx.Subscriber;

public class ZwUserPresenter extends BasePresenter<ZwUserContract.View> implements ZwUserContract.Presenter{
    /**
     * This presenter's own ZxServerManager instance; every request below goes through it.
     */
    private ZxServerManager zxServerManager = new ZxServerManager();

    public ZwUserPresenter(Context context, ZwUserContract.View mView) {
        super(context, mView);
    }

    /**
     * Requests a verification code for phone. Unlike the other methods it checks only the HTTP
     * status, so getCode receives any non-null body whatever its body code, and the view must
     * check that code itself.
     */
    @Override
    public void sendCode(String phone, String noAddToken) {
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            return;
        }
        mView.showLoading();
        // Every request is registered through BasePresenter's addSubscribe rather than kept in a
        // field.
        addSubscribe(
                zxServerManager.register_yzm(phone, noAddToken)
                        .subscribe(new Subscriber<Response<BaseBean>>() {
                            @Override
                            public void onCompleted() {
                                mView.closeLoading();
                                Logger.d("ZwUserPresenter onCompleted");
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.d("ZwUserPresenter onError");
                                mView.closeLoading();
                                ExceptionUtil.ResponseThrowable throwable = ExceptionUtil.handleException(e);
                                Logger.d("onError " + throwable.message);
                                ToastUtils.showShort(throwable.message);
                            }

                            @Override
                            public void onNext(Response<BaseBean> baseBeanResponse) {
                                Logger.d("ZwUserPresenter onNext");
                                // A non-200 HTTP status, e.g. 502, shows a fixed server-error
                                // toast rather than the body message.
                                if (baseBeanResponse.code() != 200 ) {
                                    ToastUtils.showShort("服务器开小差了...");
                                    return;
                                }
                                // A 200 response with a null body is dropped without a toast.
                                if (baseBeanResponse.body() != null) {
                                    mView.getCode(baseBeanResponse.body());
                                }
                            }
                        })
        );
    }

    /**
     * Registers a user with the loading view always shown. On failure it shows a fixed failure
     * toast, whereas the two-argument overload shows the server's own message.
     */
    @Override
    public void createUser(RegisterBean registerBean) {
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            return;
        }

        mView.showLoading();
        addSubscribe(
                zxServerManager.createUser(registerBean)
                        .subscribe(new Subscriber<Response<BaseBean>>() {
                            @Override
                            public void onCompleted() {
                                mView.closeLoading();

                                Logger.d("ZwUserPresenter onCompleted");
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.d("ZwUserPresenter onError");
                                mView.closeLoading();
                                ExceptionUtil.ResponseThrowable throwable = ExceptionUtil.handleException(e);
                                Logger.d("onError " + throwable.message);
                                ToastUtils.showShort(throwable.message);
                            }

                            @Override
                            public void onNext(Response<BaseBean> baseBeanResponse) {
                                Logger.d("ZwUserPresenter onNext");
                                // A non-200 HTTP status or an empty body ends here with no toast;
                                // onCompleted still closes the loading.
                                if (baseBeanResponse.code() != 200 || baseBeanResponse.body() == null) {
                                    return;
                                }

                                if(baseBeanResponse.body().getCode() == 200) {
                                    // The view is told before the credentials are written, so a
                                    // view that reads zw_phone or zw_pwd inside getRegisterResult
                                    // still sees the previous values.
                                    mView.getRegisterResult(baseBeanResponse.body());
                                    // The phone and password come from the request bean, not from
                                    // the response, and overwrite any saved login.
                                    SPUtil.getInstance().putString("zw_phone", registerBean.getPhone());
                                    SPUtil.getInstance().putString("zw_pwd", registerBean.getPassword());
                                    ToastUtils.showShort("注册成功");
                                }else {
                                    ToastUtils.showShort("注册失败");
                                }
                            }
                        })
        );
    }

    /**
     * Logs in with zwLoginBean. On body code 200 the username is saved as zw_phone together with
     * the password, and then saveUserInfo decides whether getLoginResult fires.
     */
    @Override
    public void login(ZwLoginBean zwLoginBean) {
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            return;
        }
        mView.showLoading();
        addSubscribe(
                zxServerManager.zw_login(zwLoginBean)
                        .subscribe(new Subscriber<Response<BaseBean>>() {
                            @Override
                            public void onCompleted() {
                                mView.closeLoading();
                                Logger.d("ZwUserPresenter onCompleted");
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.d("ZwUserPresenter onError");
                                mView.closeLoading();
                                ExceptionUtil.ResponseThrowable throwable = ExceptionUtil.handleException(e);
                                Logger.d("onError " + throwable.message);
                                ToastUtils.showShort(throwable.message);
                            }

                            @Override
                            public void onNext(Response<BaseBean> baseBeanResponse) {
                                Logger.d("ZwUserPresenter onNext");
                                if (baseBeanResponse.code() != 200 || baseBeanResponse.body() == null) {
                                    return;
                                }
                                if(baseBeanResponse.body().getCode() == 200) {
                                    // Credentials are stored before the user info is parsed, so
                                    // they stay saved even if saveUserInfo later fails and the
                                    // view is never told.
                                    SPUtil.getInstance().putString("zw_phone", zwLoginBean.getUsername());
                                    SPUtil.getInstance().putString("zw_pwd", zwLoginBean.getPassword());
                                    saveUserInfo(baseBeanResponse.body());
                                }else {
                                    // A refused login shows only a fixed toast; the view gets no
                                    // callback, so it cannot react to the failure itself.
                                    ToastUtils.showShort("登录失败");
                                }
                            }
                        })
        );
    }

    /**
     * Sends nickname, caid and phone for the reset-password checkout and forwards the response to
     * getUserResetPwdCheckoutResult after checking only the HTTP status.
     */
    @Override
    public void user_resetPwd_checkout(String nickname, String caid, String phone, String noAddToken) {
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            return;
        }
        mView.showLoading();
        addSubscribe(
                zxServerManager.user_resetPwd_checkout(nickname, caid, phone, noAddToken)
                        .subscribe(new Subscriber<Response<BaseBean>>() {
                            @Override
                            public void onCompleted() {
                                mView.closeLoading();
                                Logger.d("user_resetPwd_checkout onCompleted");
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.d("user_resetPwd_checkout onError");
                                mView.closeLoading();
                                ExceptionUtil.ResponseThrowable throwable = ExceptionUtil.handleException(e);
                                Logger.d("user_resetPwd_checkout onError " + throwable.message);
                                ToastUtils.showShort(throwable.message);
                            }

                            @Override
                            public void onNext(Response<BaseBean> baseBeanResponse) {
                                Logger.d("user_resetPwd_checkout onNext");
                                // A non-200 HTTP status returns with no toast; only onCompleted
                                // closes the loading.
                                if (baseBeanResponse.code() != 200 ) {
                                    return;
                                }
                                // The body is passed without a null or body-code check, so the
                                // view must handle both, e.g. a body with code 500.
                                mView.getUserResetPwdCheckoutResult(baseBeanResponse.body());
                            }
                        })
        );
    }

    /**
     * Resets the password from resetPwdBean. On success the stored credentials are replaced by its
     * phone and new password before the view's getResetPwd runs, so the view already sees the new
     * values.
     */
    @Override
    public void resetPwd(ResetPwdBean resetPwdBean) {
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            return;
        }
        mView.showLoading();
        addSubscribe(
                zxServerManager.user_resetPwd(resetPwdBean)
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
                            public void onNext(Response<BaseBean> baseBeanResponse) {
                                Logger.d("ZwUserPresenter onNext");
                                // On a non-200 HTTP status or a null body nothing is saved and no
                                // toast is shown.
                                if (baseBeanResponse.code() != 200 || baseBeanResponse.body() == null) {
                                    return;
                                }
                                // Only body code 200 counts as a reset; any other code gets a
                                // fixed failure toast, not the server message.
                                if(baseBeanResponse.body().getCode() == 200) {
                                    SPUtil.getInstance().putString("zw_phone", resetPwdBean.getPhone());
                                    SPUtil.getInstance().putString("zw_pwd", resetPwdBean.getPassword());
                                    mView.getResetPwd(baseBeanResponse.body());
                                    ToastUtils.showShort("重置密码成功");
                                }else {
                                    ToastUtils.showShort("重置密码失败");
                                }
                            }
                        })
        );
    }

    /**
     * Requests the reset-password code for phone. The view's getResetPwdCode fires only for body
     * code 200, and any other code shows a fixed toast rather than the server message.
     */
    @Override
    public void getResetPwdCode(String phone) {
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            return;
        }
        mView.showLoading();
        addSubscribe(
                zxServerManager.user_resetPwd_yzm(phone)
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
                            public void onNext(Response<BaseBean> baseBeanResponse) {
                                Logger.d("ZwUserPresenter onNext");
                                if (baseBeanResponse.code() != 200 || baseBeanResponse.body() == null) {
                                    return;
                                }
                                if(baseBeanResponse.body().getCode() == 200) {
                                    mView.getResetPwdCode(baseBeanResponse.body());
                                }else {
                                    ToastUtils.showShort("登录失败");
                                }
                            }
                        })
        );
    }

    /**
     * Same request as createUser(RegisterBean), but loading is shown only when showLoading is
     * true, and a refused registration shows the server's msg.
     */
    @Override
    public void createUser(RegisterBean registerBean, boolean showLoading) {
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            return;
        }

        // closeLoading below runs on completion or error whether or not loading was shown here, so
        // the view's closeLoading is called even when showLoading is false.
        if (showLoading)
            mView.showLoading();
        addSubscribe(
                zxServerManager.createUser(registerBean)
                        .subscribe(new Subscriber<Response<BaseBean>>() {
                            @Override
                            public void onCompleted() {
                                mView.closeLoading();

                                Logger.d("ZwUserPresenter onCompleted");
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.d("ZwUserPresenter onError");
                                mView.closeLoading();
                                ExceptionUtil.ResponseThrowable throwable = ExceptionUtil.handleException(e);
                                Logger.d("onError " + throwable.message);
                                ToastUtils.showShort(throwable.message);
                            }

                            @Override
                            public void onNext(Response<BaseBean> baseBeanResponse) {
                                Logger.d("ZwUserPresenter onNext");
                                if (baseBeanResponse.code() != 200 || baseBeanResponse.body() == null) {
                                    return;
                                }
                                if(baseBeanResponse.body().getCode() == 200) {
                                    mView.getRegisterResult(baseBeanResponse.body());
                                    SPUtil.getInstance().putString("zw_phone", registerBean.getPhone());
                                    SPUtil.getInstance().putString("zw_pwd", registerBean.getPassword());
                                    ToastUtils.showShort("注册成功");
                                }else {
                                    ToastUtils.showShort(baseBeanResponse.body().getMsg());
                                }
                            }
                        })
        );
    }

    /**
     * Sends bean to the isRegister request. getIsRegisterResult fires only for body code 200,
     * other codes show the server's msg, and showLoading works as in the createUser overload.
     */
    @Override
    public void isRegister(RegisterBean bean, boolean showLoading) {
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            return;
        }
        if (showLoading)
            mView.showLoading();
        addSubscribe(
                zxServerManager.isRegister(bean)
                        .subscribe(new Subscriber<Response<BaseBean>>() {
                            @Override
                            public void onCompleted() {
                                mView.closeLoading();
                                Logger.d("ZwUserPresenter onCompleted");
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.d("ZwUserPresenter onError");
                                mView.closeLoading();
                                ExceptionUtil.ResponseThrowable throwable = ExceptionUtil.handleException(e);
                                Logger.d("onError " + throwable.message);
                                ToastUtils.showShort(throwable.message);
                            }

                            @Override
                            public void onNext(Response<BaseBean> baseBeanResponse) {
                                Logger.d("ZwUserPresenter onNext");
                                if (baseBeanResponse.code() != 200 || baseBeanResponse.body() == null) {
                                    return;
                                }
                                // For example, HTTP 200 with body code 200 reaches the view, HTTP
                                // 200 with code 400 toasts getMsg(), and HTTP 404 ends silently.
                                if(baseBeanResponse.body().getCode() == 200) {
                                    mView.getIsRegisterResult(baseBeanResponse.body());
                                }else {
                                    ToastUtils.showShort(baseBeanResponse.body().getMsg());
                                }
                            }
                        })
        );
    }

    /**
     * Turns the login response into stored account state and then, if a token arrived, reports the
     * login to the view. It runs inside onNext, after the credentials are saved and before
     * onCompleted closes the loading.
     */
    private void saveUserInfo(BaseBean body) {
        try {
            // If this conversion throws, the catch below skips both the storing and the view
            // callback.
            UserInfoBean userInfoBean = JsonUtil.getData(body.getData(), UserInfoBean.class);
            Logger.d("登录返回的用户信息: " + userInfoBean);
            // The parsed info is stored under zw_user_info before AccountUtil receives it, and the
            // check below reads that stored copy back rather than using userInfoBean directly.
            SPUtil.getInstance().saveObj("zw_user_info", userInfoBean);
            AccountUtil.getInstance().setTokenInfo(userInfoBean);

            // only report the login once the stored info carries a token
            UserInfoBean savedUserInfo = (UserInfoBean) SPUtil.getInstance().getObj("zw_user_info");
            // TextUtils.isEmpty is true for null or zero-length text, so a missing token ends the
            // login here with no callback and no toast; onCompleted still closes the loading
            // afterwards.
            if (TextUtils.isEmpty(savedUserInfo.getAccess_token())) {
                return;
            }
            Logger.d("已获取token值");
            // getLoginResult receives the whole response body, not the parsed UserInfoBean.
            mView.getLoginResult(body);
        } catch (Exception e) {
            // Any exception, from parsing, storage or the view callback, is only printed; the
            // login then produces no callback and no toast.
            e.printStackTrace();
        }
    }
}
