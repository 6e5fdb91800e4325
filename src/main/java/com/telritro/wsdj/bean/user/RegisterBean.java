/*
 * Carries a user's registration fields as strings, with Lombok @Data generating accessors, equals,
 * hashCode and toString over all ten fields.
 */
package com.telritro.wsdj.bean.user;

import lombok.Data;

@Data
public class RegisterBean {
    private String addr_code;
    private String address;
    private String caid;
    private String catype;
    private String email;
    private String nickname;
    private String password;
    private String phone;
    private String positions;
    private String v1;

    /**
     * Arguments bind by position to fields that are all String, so two swapped arguments still
     * compile and silently store the wrong values.
     */
    public RegisterBean(String addr_code, String address, String caid, String catype, String email, String nickname, String password, String phone, String positions, String v1) {
        this.addr_code = addr_code;
        this.address = address;
        this.caid = caid;
        this.catype = catype;
        this.email = email;
        this.nickname = nickname;
        this.password = password;
        this.phone = phone;
        this.positions = positions;
        this.v1 = v1;
    }

    public RegisterBean() {
    }
}
