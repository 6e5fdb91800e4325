/*
 * Holds a presenter's Context and view and gathers its Rx subscriptions; subclasses register each
 * request through addSubscribe, and detachView cancels them all and sets mView to null.
 */
package com.telritro.coremodule.presenter;

import android.content.Context;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the view and the running requests; detachView cancels the requests and drops the view.
 */
public class BasePresenter<V extends IBaseView> implements IPresenter {

    protected Context context;
    protected V mView;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.mView = view;
    }

    protected void addSubscribe(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void detachView() {
        // A CompositeSubscription cannot be reused once it is unsubscribed: anything added later
        // is unsubscribed at once.
        subscriptions.unsubscribe();
        mView = null;
    }
}
