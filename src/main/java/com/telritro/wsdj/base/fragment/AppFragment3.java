package com.telritro.wsdj.base.fragment;

import com.telritro.coremodule.base.fragment.BaseFragment;
import com.telritro.coremodule.presenter.IPresenter;

/**
 * Fragment base of UpdatePwdFragment; it adds nothing to BaseFragment.
 */
public abstract class AppFragment3<T extends IPresenter> extends BaseFragment<T> {
}
