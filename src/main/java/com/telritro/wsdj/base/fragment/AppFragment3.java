package com.telritro.wsdj.base.fragment;

import com.telritro.coremodule.base.fragment.BaseFragment;
import com.telritro.coremodule.presenter.IPresenter;

/**
 * Fragment base of UpdatePwdFragment: BaseFragment already has every member it uses.
 */
public abstract class AppFragment3<T extends IPresenter> extends BaseFragment<T> {
}
