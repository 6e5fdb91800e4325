/*
 * Login JSON body; the constructor takes username, then password.
 */
package com.telritro.wsdj.bean.user;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ZwLoginBean {
    private String username;
    private String password;
}
