/*
 * Pairs the update-check view and presenter: the presenter's checkAppVersion leads, when the check
 * succeeds, to the view's getUpdateInfo with the parsed envelope.
 */
package com.telritro.wsdj.ui.h5.update;

import com.telritro.coremodule.base.bean.BaseBean;
import com.telritro.coremodule.presenter.IBaseView;
import com.telritro.coremodule.presenter.IPresenter;
import com.telritro.wsdj.bean.ZwUpdateVersionBean;

public interface H5MyContract {

    interface View extends IBaseView {

        void getUpdateInfo(BaseBean<ZwUpdateVersionBean> bean);

    }

    interface Presenter extends IPresenter {

        void checkAppVersion(String type);

    }
}
