/*
 * Wraps one reset-password bean, with Lombok constructors, accessors, equality and toString.
 */
package com.telritro.wsdj.event;

import com.telritro.wsdj.bean.user.ResetPwdBean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/*
 * 设置新密码填写信息
 * */

@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class ZwResetPwdEvent {
    private ResetPwdBean resetPwdBean;
}
