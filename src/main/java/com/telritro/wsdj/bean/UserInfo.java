/*
 * Holds a user record as plain String fields. Lombok's @Data generates getters, setters, equals,
 * hashCode and toString from all of them, so adding or renaming a field changes that generated
 * API.
 */
package com.telritro.wsdj.bean;

import lombok.Data;

/**
 * 用户信息实体
 */
@Data
public class UserInfo {

    private String id;

    private String userid;

    private String username;

    private String v1;

    private String email;

    private String nickname;

    private String caid;

    private String signpassword;

    private String address;

    private String catype;

    private String password;

    private String phone;

    private String reamrk;

    private String srrzyet;

    private String v2;

    private String v3;

    private String v4;
}
