/*
 * Shared integer constants naming view display modes.
 */
package com.telritro.coremodule.base;

public interface IBaseView {
    int DEFAULT = 0; // 默认不操作
    int LOADING = 1;// 显示加载框
}
