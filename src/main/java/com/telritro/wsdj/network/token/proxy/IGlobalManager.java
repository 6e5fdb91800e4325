package com.telritro.wsdj.network.token.proxy;

/**
 * Description: 全局Presenter Interface
 */

public interface IGlobalManager {
    /**
     * The one hook for ending the session; each implementer decides what logging out involves.
     */
    void exitLogin();
}
