/*
 * Wraps one login bean; Lombok supplies an all-args constructor, accessors, equality and toString.
 */
package com.telritro.wsdj.event;

import com.telritro.wsdj.bean.user.ZwLoginBean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/*
 * 登录事件
 * */
@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class ZwLoginEvent {
    private ZwLoginBean zwLoginBean;
}
