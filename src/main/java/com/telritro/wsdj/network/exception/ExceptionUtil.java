/*
 * Turns any Throwable from a request into a ResponseThrowable that keeps the original cause and a
 * short message to show the user.
 */
package com.telritro.wsdj.network.exception;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.HttpException;

/**
 * Description: 把请求异常转成可提示的文字
 */
public class ExceptionUtil {

    public static ResponseThrowable handleException(Throwable e) {
        // Checks run in order and the first match wins; anything unmatched, such as an SSL
        // failure, gets the generic 未知错误.
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponseThrowable(e, "网络连接失败，请检查网络");
        } else if (e instanceof SocketTimeoutException) {
            return new ResponseThrowable(e, "网络连接超时，请稍后重试");
        } else if (e instanceof HttpException) {
            // Calls typed as Response never reach here with an HttpException, because their
            // non-2xx statuses come through onNext; for other calls a 404 gives 网络错误(404).
            int code = ((HttpException) e).code();
            return new ResponseThrowable(e, "网络错误(" + code + ")");
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof com.alibaba.fastjson.JSONException
                || e instanceof MalformedJsonException || e instanceof ParseException) {
            return new ResponseThrowable(e, "数据解析错误");
        }
        return new ResponseThrowable(e, "未知错误");
    }

    public static class ResponseThrowable extends Exception {
        /**
         * Holds the same text as getMessage(), as a public field for direct reads.
         */
        public String message;

        public ResponseThrowable(Throwable cause, String message) {
            super(message, cause);
            this.message = message;
        }
    }
}
