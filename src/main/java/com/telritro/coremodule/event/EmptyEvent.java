package com.telritro.coremodule.event;

/*
 * 空事件
 * */
public class EmptyEvent {
}
