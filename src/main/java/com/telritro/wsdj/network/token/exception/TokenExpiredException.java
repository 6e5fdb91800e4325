/*
 * Unchecked exception for an expired access token; the constructor stores the numeric error code
 * alongside the message.
 */
package com.telritro.wsdj.network.token.exception;

/**
 * Description:用户ACCESS TOKEN过期异常类
 */
public class TokenExpiredException extends RuntimeException {

    private int errorCode;

    public TokenExpiredException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }
}
