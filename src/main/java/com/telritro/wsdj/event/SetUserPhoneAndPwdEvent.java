package com.telritro.wsdj.event;

/*
 * 设置用户手机号和密码事件
 * */

public class SetUserPhoneAndPwdEvent {
}
