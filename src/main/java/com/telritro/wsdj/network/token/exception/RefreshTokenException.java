/*
 * Unchecked exception with no message or cause, marking a failed user token refresh.
 */
package com.telritro.wsdj.network.token.exception;

/**
 * Description:刷新用户TOKEN异常类
 */
public class RefreshTokenException extends RuntimeException {

    public RefreshTokenException() {
        super();
    }
}
