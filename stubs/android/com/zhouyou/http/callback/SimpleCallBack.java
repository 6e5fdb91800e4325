// Stand-in for RxEasyHttp (com.zhouyou.http): the result callback of a request, run on the main thread.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

public abstract class SimpleCallBack<T> {
    /**
     * Only these two methods exist here, while RxEasyHttp's CallBack also declares onStart and
     * onCompleted.
     */
    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
