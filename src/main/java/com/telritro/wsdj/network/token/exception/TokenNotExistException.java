package com.telritro.wsdj.network.token.exception;

/**
 * Description: 用户TOKEN不存在异常
 */

public class TokenNotExistException extends RuntimeException {
}
