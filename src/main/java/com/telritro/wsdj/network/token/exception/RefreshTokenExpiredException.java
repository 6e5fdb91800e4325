/*
 * Unchecked exception for an expired refresh token that keeps the server's numeric error code
 * beside its message.
 */
package com.telritro.wsdj.network.token.exception;

/**
 * Description:用户REFRESH TOKEN过期异常类
 */

public class RefreshTokenExpiredException extends RuntimeException {

    private int errorCode;

    public RefreshTokenExpiredException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }
}
