package com.telritro.wsdj.network.token.exception;

/**
 * Description:用户的TOKEN 不可使用异常（注销该账号需要重新登录）
 */

public class TokenInvalidException extends RuntimeException {
}
