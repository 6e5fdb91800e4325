/*
 * Lombok @Data supplies getters and setters for code, msg and data, and isSuccess counts exactly
 * code 200 as success.
 */
package com.telritro.coremodule.base.bean;

import lombok.Data;

/**
 * The server's answer envelope {"code":int,"msg":String,"data":...}.
 */
@Data
public class BaseBean<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 200;
    }
}
