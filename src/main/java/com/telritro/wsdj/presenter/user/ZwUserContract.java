/*
 * Declares the account flows shared by the user screens: registration check, sending a code,
 * registration, login, reset-password code, checkout and reset. Each presenter method answers
 * through its own View callback with the raw BaseBean. The showLoading flags let the caller
 * suppress the loading view for a request.
 */
package com.telritro.wsdj.presenter.user;

import com.telritro.coremodule.base.bean.BaseBean;
import com.telritro.coremodule.presenter.IBaseView;
import com.telritro.coremodule.presenter.IPresenter;
import com.telritro.wsdj.bean.user.RegisterBean;
import com.telritro.wsdj.bean.user.ResetPwdBean;
import com.telritro.wsdj.bean.user.ZwLoginBean;

public interface ZwUserContract {
    interface View extends IBaseView {
        void getIsRegisterResult(BaseBean result);
        void getCode(BaseBean result);
        void getRegisterResult(BaseBean result);
        void getLoginResult(BaseBean result);
        void getResetPwdCode(BaseBean result);
        void getResetPwd(BaseBean result);
        void getUserResetPwdCheckoutResult(BaseBean result);
    }
    interface Presenter extends IPresenter {
        void isRegister(RegisterBean bean, boolean showLoading) ;
        void sendCode(String phone, String noAddToken);
        void createUser(RegisterBean bean) ;
        /**
         * Same request as the one-argument createUser, with the loading view optional.
         */
        void createUser(RegisterBean bean, boolean showLoading) ;
        void login(ZwLoginBean zwLoginBean);
        void getResetPwdCode(String phone);
        void resetPwd(ResetPwdBean resetPwdBean);
        void user_resetPwd_checkout(String nickname, String caid, String phone, String noAddToken);
    }
}
