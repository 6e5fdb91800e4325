package com.telritro.wsdj.event;

/*
 *  刷新我的页面事件
 * */

public class RefreshMyPageEvent {
}
