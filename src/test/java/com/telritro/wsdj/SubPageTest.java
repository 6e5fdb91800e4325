/*
 * Tests SubPageActivity on its own. openSubPage reproduces goSubPage's hand-over by putting the
 * path in FlashBucket and then building the activity. The tests drive the popup menu, the
 * WebViewClient's URL overrides, the back button, and the bridge calls exitGoLogin and
 * completeCertification. They check the results through started intents, shadow WebView records,
 * toasts, the latest dialog and EventBus posts. Listener stands in for the screens that subscribe
 * to the refresh events. The @After method unregisters it after every test, so a later test can
 * never post into a stale list.
 */
package com.telritro.wsdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.telritro.coremodule.utils.FlashBucket;
import com.telritro.wsdj.event.RefreshH5MyEvent;
import com.telritro.wsdj.event.RefreshHomeEvent;
import com.telritro.wsdj.ui.activity.MainActivity;
import com.telritro.wsdj.ui.activity.SubPageActivity;
import com.telritro.wsdj.ui.h5.H5LoginActivity;
import com.telritro.wsdj.ui.h5.JsAction_Zw;
import com.telritro.wsdj.utils.SPUtil;
import com.ycbjie.webviewlib.view.X5WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** SubPageActivity (menu, tel: links, back), and the page's forced logout and completeCertification. */
public class SubPageTest extends AppTest {

    /** Stands for the screens that listen for the page's events (home, mine). */
    public static class Listener {
        /**
         * Events are kept in the order they arrive, so events.get(0) is the first event posted
         * after registration.
         */
        final List<Object> events = new ArrayList<>();
        @Subscribe public void on(RefreshHomeEvent e) { events.add(e); }
        @Subscribe public void on(RefreshH5MyEvent e) { events.add(e); }
    }

    private final Listener listener = new Listener();

    @After
    public void unregister() { EventBus.getDefault().unregister(listener); }

    /** A sub page as JsAction_Zw.goSubPage hands it over (FlashBucket key, then the start). */
    static SubPageActivity openSubPage(String path) {
        // The path must be in FlashBucket before setup, because that is when the activity reads
        // it.
        FlashBucket.instance().put(SubPageActivity.type, path);
        return Robolectric.buildActivity(SubPageActivity.class).setup().get();
    }

    static WebView web(Activity a) {
        // The sub page's X5WebView is unwrapped to the shadowed platform WebView, so loaded URLs,
        // reloads and evaluated JavaScript can be inspected.
        return (WebView) ((X5WebView) a.findViewById(R.id.x5_webView)).getView();
    }

    @Test
    public void subPageFromLoginPage_menu_telLink_backCallsFinishPageAndRefreshesHome() {
        H5LoginActivity login = Robolectric.buildActivity(H5LoginActivity.class).setup().get();
        WebView loginWeb = (WebView) ((com.tencent.smtt.sdk.WebView) login.findViewById(R.id.tbs_webView)).getView();
        // Opening the page through the login page's bridge covers the real hand-over rather than
        // the openSubPage shortcut.
        bridge(loginWeb).goSubPage("service/detail.html");
        SubPageActivity page = launch(nextStarted());
        WebView web = web(page);
        // The expected URL is built by hand as the base URL plus "h5/" plus the path, the same
        // value REQUEST_URL yields for the test server.
        String url = server.baseUrl() + "h5/service/detail.html";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        page.findViewById(R.id.iv_more).performClick();
        // The popup menu is a private field, so it is read by reflection after the click; each
        // action is then triggered by its item id and checked by its effect.
        Menu menu = ReflectionHelpers.<PopupMenu>getField(page, "mPopupMenu").getMenu();
        menu.performIdentifierAction(R.id.refresh, 0);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        menu.performIdentifierAction(R.id.copy, 0);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        menu.performIdentifierAction(R.id.default_browser, 0);
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
        // The clean action must both clear the WebView cache and show its toast.
        menu.performIdentifierAction(R.id.default_clean, 0);
        assertTrue(shadowOf(web).wasClearCacheCalled());
        assertEquals("已清理缓存", toastText());

        // A tel: URL is intercepted (the method returns true) and turned into an ACTION_DIAL
        // intent instead of being loaded.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:12345"));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345", dial.getDataString());

        // The listener is registered only now, so events.get(0) is the event caused by the back
        // click and not anything posted earlier.
        EventBus.getDefault().register(listener);
        page.findViewById(R.id.ll_back).performClick();
        // Back first runs the page's finishPage() in JavaScript, then posts RefreshHomeEvent and
        // finishes the activity.
        assertEquals("javascript:finishPage()", shadowOf(web).getLastEvaluatedJavascript());
        assertTrue(listener.events.get(0) instanceof RefreshHomeEvent);
        assertTrue(page.isFinishing());
    }

    @Test
    public void foreignHttpLinkOpensInTheBrowser_ownLinkStaysInThePage() {
        SubPageActivity page = openSubPage("service/detail.html");
        WebView web = web(page);
        String own = server.baseUrl() + "h5/service/list.html", foreign = "http://example.com/page.html";
        // A link to this app's own server is loaded in the same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own);
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        // A link to another host is handed to the browser with ACTION_VIEW and reported as
        // handled; the final assertion shows the WebView never loaded it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, foreign));
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(foreign, browser.getDataString());
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void jsExitGoLogin_dialogClearsTokenAndOpensLogin() {
        // A token is stored first so the test can see exitGoLogin clear it.
        SPUtil.getInstance().setToken("expired-token");
        SubPageActivity page = openSubPage("mine/info.html");
        bridge(web(page)).exitGoLogin();
        // The dialog is shown through the main looper, so the looper is idled before the latest
        // dialog is read.
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, page.getString(R.string.str_not_valid_token)));
        find(dialog, "确定").performClick();
        // Confirming leaves an empty token, finishes the sub page and starts H5LoginActivity.
        assertEquals("", SPUtil.getInstance().getToken());
        assertTrue(page.isFinishing());
        assertEquals(H5LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void jsCompleteCertification_refreshesMineAndOpensMain() {
        SubPageActivity page = openSubPage("auth/realname.html");
        EventBus.getDefault().register(listener);
        bridge(web(page)).completeCertification();
        // completeCertification posts RefreshH5MyEvent for the "mine" screen and opens
        // MainActivity.
        assertTrue(listener.events.get(0) instanceof RefreshH5MyEvent);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }


    static void idle() {
        // Runs every task already due on the main looper; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first TextView in the tree showing this text (any text when null), or null. */
    static TextView find(View v, String text) {
        // A depth-first pre-order search, so a matching TextView is returned before any of its
        // children are examined, and a null text matches the first TextView found. For example,
        // searching a dialog's decor view for "确定" returns that button.
        if (v instanceof TextView && (text == null || text.equals(((TextView) v).getText().toString()))) return (TextView) v;
        // The instanceof test is part of the loop condition, so views that are not ViewGroups skip
        // the loop entirely.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }
}
