/*
 * Declares the profile view callbacks, for user info and for logout results, and a presenter that
 * loads user info with no arguments.
 */
package com.telritro.wsdj.presenter.my;

import com.telritro.coremodule.base.bean.BaseBean;
import com.telritro.coremodule.presenter.IBaseView;
import com.telritro.coremodule.presenter.IPresenter;

public class MyContract {
    public interface View extends IBaseView {
        public void getUserInfo(BaseBean bean);

        public void exitLogin(BaseBean bean);
    }

    public interface Presenter extends IPresenter {
        public void getUserInfo();
    }
}
