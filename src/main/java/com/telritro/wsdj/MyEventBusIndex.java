/*
 * Builds a fixed lookup table telling EventBus which methods on each app screen receive which
 * event types. A static block fills one map keyed by subscriber class when the class loads.
 * EventBus then calls getSubscriberInfo for each class it registers. Every entry delivers on the
 * main thread and sets the superclass flag. Entries only name methods, so each string must match a
 * real method taking the listed event type.
 */
package com.telritro.wsdj;

import com.telritro.coremodule.event.EmptyEvent;
import com.telritro.wsdj.event.FaceEvent;
import com.telritro.wsdj.event.LoginEvent;
import com.telritro.wsdj.event.NetworkChangeEvent;
import com.telritro.wsdj.event.RefreshH5MyEvent;
import com.telritro.wsdj.event.RefreshHomeEvent;
import com.telritro.wsdj.event.RefreshMyPageEvent;
import com.telritro.wsdj.event.SendSmsEvent;
import com.telritro.wsdj.event.SetUserPhoneAndPwdEvent;
import com.telritro.wsdj.event.ZwLoginEvent;
import com.telritro.wsdj.event.ZwRegisterEvent;
import com.telritro.wsdj.event.ZwResetPwdEvent;
import com.telritro.wsdj.event.ZwResetPwdGetCodeEvent;
import com.telritro.wsdj.event.cache.LoadCacheEvent;
import com.telritro.wsdj.event.register.RegisterEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * The key is the exact subscriber class, and each class has at most one entry.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must be assigned before any putIndex call below, or the first put would throw a
        // NullPointerException.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Passing true as the second argument lets EventBus go on to the superclass, so inherited
        // handlers still get registered.
        putIndex(new SimpleSubscriberInfo(com.telritro.wsdj.base.activity.BaseNoTitleActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEmptyEvent", com.telritro.coremodule.event.EmptyEvent.class, ThreadMode.MAIN),
        }));

        // This uses the wsdj EmptyEvent, not the imported coremodule one. Posting one of these
        // types does not reach a handler for the other, even though both handlers are named
        // onEmptyEvent.
        putIndex(new SimpleSubscriberInfo(com.telritro.wsdj.base.activity.AppActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEmptyEvent", com.telritro.wsdj.event.EmptyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNetworkChangeEvent", NetworkChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.telritro.wsdj.ui.fragment.home.ZwTBSFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshEvent", RefreshHomeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.telritro.wsdj.ui.fragment.user.ZwUserRegisterFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateStateEvent", RegisterEvent.class, ThreadMode.MAIN),
        }));

        // Two onLoginEvent overloads are listed, one for LoginEvent and one for ZwLoginEvent. Each
        // event type reaches only its own overload.
        putIndex(new SimpleSubscriberInfo(com.telritro.wsdj.ui.activity.account.ZwUserActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginEvent", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSendSmsEvent", SendSmsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRegisterEvent", ZwRegisterEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLoginEvent", ZwLoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResetPwdEvent", ZwResetPwdEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResetPwdYzmEvent", ZwResetPwdGetCodeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.telritro.wsdj.ui.fragment.MyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoadCacheEvent", LoadCacheEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshMyPageEvent", RefreshMyPageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.telritro.wsdj.ui.activity.account.ZwUserRegisterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateStateEvent", RegisterEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.telritro.wsdj.ui.h5.HomeUrlActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFaceEvent", FaceEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.telritro.wsdj.ui.fragment.home.H5MyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshEvent", RefreshH5MyEvent.class, ThreadMode.MAIN),
        }));

        // The imported EmptyEvent here is the coremodule type, the same one BaseNoTitleActivity
        // handles.
        putIndex(new SimpleSubscriberInfo(com.telritro.wsdj.base.fragment.AppFragment3.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEmptyEvent", EmptyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.telritro.wsdj.ui.activity.SubPageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFaceEvent", FaceEvent.class, ThreadMode.MAIN),
        }));

        // Renaming setUserPhoneAndPwd, or changing its parameter, without updating this string
        // makes registration fail when EventBus looks the method up.
        putIndex(new SimpleSubscriberInfo(com.telritro.wsdj.ui.fragment.user.ZwUserLoginFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setUserPhoneAndPwd", SetUserPhoneAndPwdEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * HashMap.put replaces any entry for the same class, so listing a class twice keeps only the
     * later method list.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The match is by exact class: a subclass with no entry of its own gets null even if its
        // parent is listed.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
