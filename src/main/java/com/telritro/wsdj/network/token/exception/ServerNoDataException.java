/*
 * Unchecked exception with a fixed message and a nested cause whose own message is "Server error".
 */
package com.telritro.wsdj.network.token.exception;

/**
 * Description:服务端没有返回要刷新的DATA
 */
public class ServerNoDataException extends RuntimeException {
    public ServerNoDataException() {
        super("服务器没有返回对应的Data数据", new Throwable("Server error"));
    }
}
