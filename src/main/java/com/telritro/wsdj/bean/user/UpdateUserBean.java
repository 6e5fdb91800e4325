/*
 * Carries profile update fields as strings, adding username and leaving out password; with no
 * final fields, @Data yields a no-argument constructor.
 */
package com.telritro.wsdj.bean.user;

import lombok.Data;

@Data
public class UpdateUserBean {
    private String addr_code;
    private String address;
    private String caid;
    private String catype;
    private String email;
    private String nickname;
    private String phone;
    private String positions;
    private String username;
}
