package com.telritro.wsdj.event;

/*
 * 空事件
 * */
public class EmptyEvent {
}
