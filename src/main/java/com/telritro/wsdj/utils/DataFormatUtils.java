/*
 * Adds the lifetime to the current clock, so 7200 seconds becomes now plus 7,200,000 ms.
 */
package com.telritro.wsdj.utils;

public class DataFormatUtils {

    // token的到期时间(毫秒), expiresIn为有效秒数
    public static long tokenDue(long expiresIn) {
        return System.currentTimeMillis() + expiresIn * 1000;
    }
}
