/*
 * Holds the phone number used to request a password-reset code.
 */
package com.telritro.wsdj.event;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/*
 * 重置密码获取验证码
 * */

@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class ZwResetPwdGetCodeEvent {
    private String phone;
}
