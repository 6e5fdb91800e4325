/*
 * Callback interface through which a caller receives a child view typed T.
 */
package com.miteza.dialogtool;

public interface OnGetChildViewCallBack<T>{
    void onChildView(T childView);

}
