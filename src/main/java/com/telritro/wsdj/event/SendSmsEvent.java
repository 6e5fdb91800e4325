/*
 * Carries a phone number and an SMS type in public fields.
 */
package com.telritro.wsdj.event;

/*
 * 发送短信事件
 * */

public class SendSmsEvent {

    /**
     * 手机号码
     */
    public String phone;

    /**
     * 短信类型
     */
    public String type;

    public SendSmsEvent(String phone, String type) {
        this.phone = phone;
        this.type = type;
    }

    /**
     * Type stays null with this constructor.
     */
    public SendSmsEvent(String phone) {
        this.phone = phone;
    }
}
