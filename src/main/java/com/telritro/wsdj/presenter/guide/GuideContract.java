package com.telritro.wsdj.presenter.guide;

import com.telritro.coremodule.base.bean.BaseBean;
import com.telritro.coremodule.presenter.IBaseView;
import com.telritro.coremodule.presenter.IPresenter;

/**
 * Description: 引导页协议
 */

public interface GuideContract {

    interface View extends IBaseView {
        void getAdResult(BaseBean bean);
        /**
         * Reached only from onError in the presenter; offline and non-200 paths do not call it.
         */
        void goLogin();
    }

    interface Presenter extends IPresenter {
        void getAd();
    }
}
