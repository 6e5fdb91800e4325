/*
 * Checks that calling goSubPage on the JS bridge of every page that exposes one (the login page,
 * the two home fragments and HomeUrlActivity) leads to SubPageActivity loading REQUEST_URL plus
 * the given path. opensSubPage performs one hop and returns the new page's bridge, so hops can be
 * chained from one sub page to a further one. HomeUrlActivity receives its own URL through
 * FlashBucket before it is built, which is the same hand-over goSubPage relies on.
 */
package com.telritro.wsdj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telritro.coremodule.utils.FlashBucket;
import com.telritro.wsdj.base.Constants;
import com.telritro.wsdj.ui.activity.MainActivity;
import com.telritro.wsdj.ui.activity.SubPageActivity;
import com.telritro.wsdj.ui.fragment.home.H5MyFragment;
import com.telritro.wsdj.ui.fragment.home.ZwTBSFragment;
import com.telritro.wsdj.ui.h5.H5LoginActivity;
import com.telritro.wsdj.ui.h5.HomeUrlActivity;
import com.telritro.wsdj.ui.h5.JsAction_Zw;
import com.ycbjie.webviewlib.view.X5WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** FlashBucket hand-over: every page's JS goSubPage puts the path where SubPageActivity reads it. */
public class SubPageHandOverTest extends AppTest {

    /** Calls goSubPage(path) and starts the screen it opens; returns that screen's bridge. */
    static JsAction_Zw opensSubPage(JsAction_Zw from, String path) {
        // goSubPage only starts an activity, so the intent is taken from the started queue and
        // launched by hand to get the screen it opens.
        from.goSubPage(path);
        Intent next = nextStarted();
        // Passing the path as the assertion message makes a failing hop name the page it came
        // from.
        assertEquals(path, SubPageActivity.class.getName(), next.getComponent().getClassName());
        Activity sub = launch(next);
        // X5WebView wraps a platform WebView; getView() returns that inner view, which is the one
        // Robolectric shadows, so its last loaded URL can be read.
        android.webkit.WebView web = (android.webkit.WebView) ((X5WebView) sub.findViewById(R.id.x5_webView)).getView();
        // Query strings are passed through unchanged: the path "news/detail.html?id=3" must load
        // exactly REQUEST_URL + "news/detail.html?id=3".
        assertEquals(Constants.REQUEST_URL + path, shadowOf(web).getLastLoadedUrl());
        return bridge(web);
    }

    @Test
    public void goSubPageFromEveryPageOpensThatPath() {
        H5LoginActivity login = Robolectric.buildActivity(H5LoginActivity.class).setup().get();
        JsAction_Zw sub = opensSubPage(bridge(LoginPageTest.webViewOf(login)), "register/agreement.html");
        // Chaining from the returned bridge checks that a sub page can itself open another sub
        // page.
        opensSubPage(sub, "register/agreement-detail.html?part=2");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        opensSubPage(bridge(MainScreenTest.webViewOf(MainScreenTest.fragment(main, ZwTBSFragment.class))), "service/list.html");
        opensSubPage(bridge(MainScreenTest.webViewOf(MainScreenTest.fragment(main, H5MyFragment.class))), "mySetting/info.html");

        // The URL must be in FlashBucket before the activity is built, because HomeUrlActivity
        // looks it up under HomeUrlActivity.url when it is created.
        FlashBucket.instance().put(HomeUrlActivity.url, Constants.REQUEST_URL + "news.html");
        HomeUrlActivity news = Robolectric.buildActivity(HomeUrlActivity.class).setup().get();
        opensSubPage(bridge((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView)
                news.findViewById(R.id.tbs_webView)).getView()), "news/detail.html?id=3");
    }
}
