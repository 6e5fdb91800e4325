/*
 * Pairs the login view, which receives the server's result bean, with a presenter that starts
 * authorization from a username, a password and a consumer id.
 */
package com.telritro.wsdj.presenter.authorization;

import com.telritro.coremodule.base.bean.BaseBean;
import com.telritro.coremodule.presenter.IBaseView;
import com.telritro.coremodule.presenter.IPresenter;

/**
 * Description: 登录协议
 */

public interface AuthorizeContract {

    interface View extends IBaseView {
        void returnResult(BaseBean bean);
    }

    interface Presenter extends IPresenter {
        void authorize(String username,String password,String consumerId);
    }
}
