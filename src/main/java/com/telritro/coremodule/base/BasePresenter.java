/*
 * Presenter contract with start and release lifecycle hooks.
 */
package com.telritro.coremodule.base;

public interface BasePresenter {

    /**
     * 初始化
     */
    void start();

    /**
     * 釋放相關對象
     */
    void release();
}
