/*
 * Feeds ExceptionUtil.handleException one throwable of each failure kind and checks the user
 * message. Connection and unknown-host errors share one message and timeouts get another. HTTP
 * errors include their status, the five JSON and parse exceptions share one message, and anything
 * else counts as unknown.
 */
package com.telritro.wsdj;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.telritro.wsdj.network.exception.ExceptionUtil;

import org.json.JSONException;
import org.junit.Test;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** ExceptionUtil: the message a failed request shows, per kind of failure. */
public class ExceptionUtilTest extends AppTest {

    static String message(Throwable e) {
        return ExceptionUtil.handleException(e).message;
    }

    @Test
    public void eachFailureKindGetsItsMessage() {
        assertEquals("网络连接失败，请检查网络", message(new java.net.ConnectException("refused")));
        assertEquals("网络连接失败，请检查网络", message(new UnknownHostException("nowhere")));
        assertEquals("网络连接超时，请稍后重试", message(new SocketTimeoutException()));
        // Response.error builds a 502 response with an empty body, so the expected message
        // includes that status code.
        assertEquals("网络错误(502)", message(new HttpException(Response.error(502, ResponseBody.create(null, "")))));
        for (Throwable bad : new Throwable[]{new JsonSyntaxException("x"), new MalformedJsonException("x"),
                new JSONException("x"), new com.alibaba.fastjson.JSONException("x"), new ParseException("x", 0)}) {
            // The class name serves as the assertion message, identifying which of the five
            // failed.
            assertEquals(bad.getClass().getName(), "数据解析错误", message(bad));
        }
        assertEquals("未知错误", message(new IllegalStateException("x")));
    }
}
