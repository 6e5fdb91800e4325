// Stand-in for RxEasyHttp (com.zhouyou.http): the error handed to SimpleCallBack.onError.
package com.zhouyou.http.exception;

public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    /** The HTTP status, or -1 when no answer came. */
    public int getCode() {
        return code;
    }
}
