package com.telritro.wsdj.event;

/*
 * 刷新H5 我的页面事件
 * */

public class RefreshH5MyEvent {
}
