/*
 * Teardown contract shared by all presenters.
 */
package com.telritro.coremodule.presenter;

public interface IPresenter {

    /**
     * 解绑视图，取消未完成的请求
     */
    void detachView();
}
