/*
 * View callbacks that a presenter drives; showLoading and closeLoading come as a pair around each
 * request.
 */
package com.telritro.coremodule.presenter;

public interface IBaseView {

    void showLoading();

    void closeLoading();

    void showContent();
}
