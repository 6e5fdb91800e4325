/*
 * View contract that receives its presenter of a BasePresenter subtype.
 */
package com.telritro.coremodule.base;

public interface BaseView <T extends BasePresenter> {

    void setPresenter(T presenter);

}
