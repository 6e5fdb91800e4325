/*
 * Runs MainActivity with a saved token and checks its two web fragments: home, with pull to
 * refresh and link handling, and mine, with logout. The static helpers find a fragment by type,
 * unwrap its X5 view to the platform WebView, and search a view tree for a text; other tests reuse
 * them. The steps run in order on one activity until logout finishes it, so a second MainActivity
 * is built for the JS close call.
 */
package com.telritro.wsdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.telritro.wsdj.base.Constants;
import com.telritro.wsdj.ui.activity.MainActivity;
import com.telritro.wsdj.ui.fragment.home.H5MyFragment;
import com.telritro.wsdj.ui.fragment.home.ZwTBSFragment;
import com.telritro.wsdj.ui.h5.H5LoginActivity;
import com.telritro.wsdj.ui.h5.HomeUrlActivity;
import com.telritro.wsdj.ui.h5.JsAction_Zw;
import com.telritro.wsdj.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** MainActivity shows home (pull to refresh) and mine; a home link opens HomeUrlActivity; logout; JS close. */
public class MainScreenTest extends AppTest {

    static android.webkit.WebView webViewOf(Fragment f) {
        // The fragment's view must already be created, or getView returns null.
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) f.getView().findViewById(R.id.tbs_webView)).getView();
    }

    /**
     * Returns the first attached fragment of the type, and fails the test rather than returning
     * null when there is none.
     */
    static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Depth-first search that returns the first TextView, buttons included, whose text equals the
     * given text, or null.
     */
    static View viewWithText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = viewWithText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void homeAndMine_linkOpensHomeUrl_logoutClearsToken_jsCloseEnds() {
        SPUtil.getInstance().setToken("main-screen-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.webkit.WebView home = webViewOf(fragment(main, ZwTBSFragment.class));
        android.webkit.WebView mine = webViewOf(fragment(main, H5MyFragment.class));
        assertEquals(Constants.REQUEST_URL + "index.html?ishome=1", shadowOf(home).getLastLoadedUrl());
        assertTrue(shadowOf(mine).getLastLoadedUrl().endsWith("mySetting/myHomePage.html"));
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout pull =
                fragment(main, ZwTBSFragment.class).getView().findViewById(R.id.smartRefreshLayout);
        // setRefreshing(true) only shows the indicator and does not call the listener, so the
        // private mListener field is read and called as a user pull would.
        pull.setRefreshing(true);   // the user pulls home down
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener)
                org.robolectric.util.ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        // One refresh reloads the home page once and turns the indicator off again.
        assertEquals(1, shadowOf(home).getReloadInvocations());
        assertFalse(pull.isRefreshing());

        String link = Constants.REQUEST_URL + "service/detail.html?id=7";
        // Returning true means the app takes the link itself and opens HomeUrlActivity instead of
        // letting the home view navigate.
        assertTrue(shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, link));
        Intent opened = nextStarted();
        assertEquals(HomeUrlActivity.class.getName(), opened.getComponent().getClassName());
        HomeUrlActivity page = launch(opened);
        android.webkit.WebView pageWeb = (android.webkit.WebView)
                ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.tbs_webView)).getView();
        assertEquals(link, shadowOf(pageWeb).getLastLoadedUrl());

        ((JsAction_Zw) shadowOf(mine).getJavascriptInterface("action")).exitLogin();
        H5MyFragment my = fragment(main, H5MyFragment.class);
        // The dialog is added through a fragment transaction, so it is polled for.
        await(() -> my.getChildFragmentManager().findFragmentByTag("circleDialog") != null);
        DialogFragment dialog = (DialogFragment) my.getChildFragmentManager().findFragmentByTag("circleDialog");
        // Clicking the confirm text clears the token to an empty string, opens login and finishes
        // the main screen.
        viewWithText(dialog.getDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("", SPUtil.getInstance().getToken());
        assertEquals(H5LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((JsAction_Zw) shadowOf(webViewOf(fragment(again, ZwTBSFragment.class))).getJavascriptInterface("action")).close();
        // close on the home bridge finishes the new activity, but not synchronously.
        await(again::isFinishing);
    }
}
