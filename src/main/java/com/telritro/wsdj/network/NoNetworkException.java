package com.telritro.wsdj.network;

/**
 * Description: 无网络异常
 */
public class NoNetworkException extends RuntimeException {
}
