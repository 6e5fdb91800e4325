package com.telritro.wsdj.event;

/*
 * 刷新首页的事件
 * */

public class RefreshHomeEvent {
}
