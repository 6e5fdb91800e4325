/*
 * Lombok adds LoginEvent(int), a no-args constructor, getType and setType.
 */
package com.telritro.wsdj.event;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/*
 * 切换登录/注册/找回密码页面事件: 0 登录, 1 注册, 2 找回密码
 * */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class LoginEvent {
    private int type;
}
