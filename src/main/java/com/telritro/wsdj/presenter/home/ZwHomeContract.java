/*
 * Pairs a home view, which gets the raw home response on success, with a presenter that fetches it
 * using a caller-supplied token.
 */
package com.telritro.wsdj.presenter.home;

import com.telritro.coremodule.base.bean.BaseBean;
import com.telritro.coremodule.presenter.IBaseView;
import com.telritro.coremodule.presenter.IPresenter;

public interface ZwHomeContract {
    interface View extends IBaseView {
        void getHomeResult(BaseBean result);
    }
    interface Presenter extends IPresenter {
        void getHome(String token) ;
    }
}
