/*
 * Carries a password reset request as six strings, all of them fields also found in the
 * registration bean, with Lombok @Data accessors.
 */
package com.telritro.wsdj.bean.user;

import lombok.Data;

@Data
public class ResetPwdBean {
    private String caid;
    private String catype;
    private String nickname;
    private String password;
    private String phone;
    private String v1;

    /**
     * The six String parameters bind by position, so swapped arguments compile unnoticed.
     */
    public ResetPwdBean(String caid, String catype, String nickname, String password, String phone, String v1) {
        this.caid = caid;
        this.catype = catype;
        this.nickname = nickname;
        this.password = password;
        this.phone = phone;
        this.v1 = v1;
    }

    public ResetPwdBean() {
    }
}
