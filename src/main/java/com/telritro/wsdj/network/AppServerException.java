/*
 * Unchecked exception carrying a server error message, so callers need not declare it.
 */
package com.telritro.wsdj.network;

/**
 * Description: 服务端异常
 */
public class AppServerException extends RuntimeException {
    public AppServerException(String message) {
        super(message);
    }
}
