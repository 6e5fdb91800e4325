/*
 * Combines a status code and message, user profile strings and token fields in one serializable
 * object, with Lombok-generated accessors and text form.
 */
package com.telritro.wsdj.bean.user;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class UserInfoBean implements Serializable {

    private int errorcode;
    private String errormsg;
    private String id;
    private String userid;
    private String username;
    private String v1;
    private String email;
    private String nickname;
    private String catype;
    private String caid;
    private String address;
    private String addr_code;
    private String positions;
    private String phone;
    private String srrzyet;
    private String v2;
    private String v3;
    private String v4;
    private String access_token;
    private String refresh_token;
    /**
     * Unlike the String fields, expires_in and errorcode are primitives, so an unset value reads 0
     * rather than null.
     */
    private long expires_in;
}
