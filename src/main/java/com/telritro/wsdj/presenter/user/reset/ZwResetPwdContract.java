/*
 * Defines the reset-password screen's MVP pair: the presenter starts the reset, verification-code
 * and user-info requests, and the view receives each successful BaseBean through its matching
 * callback.
 */
package com.telritro.wsdj.presenter.user.reset;

import com.telritro.coremodule.base.bean.BaseBean;
import com.telritro.coremodule.presenter.IBaseView;
import com.telritro.coremodule.presenter.IPresenter;
import com.telritro.wsdj.bean.user.ResetPwdBean;

public interface ZwResetPwdContract {

    interface View extends IBaseView {

        void getResetPwd(BaseBean baseBean);


        void getResetPwdCode(BaseBean baseBean);


        void getUserInfo(BaseBean baseBean);

    }

    interface Presenter extends IPresenter {

        void resetPwd(ResetPwdBean resetPwdBean);


        void getResetPwdCode(String phone);


        void getUserInfo();

    }
}
