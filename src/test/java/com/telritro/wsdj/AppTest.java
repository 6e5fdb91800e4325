/*
 * Before each test, starts the shared in-process server once, points the app's base URL at it and
 * re-enables ButterKnife clicks. The helpers drive Robolectric's main looper, because app work
 * started in a test completes only when the looper is idled. They also read back toasts, started
 * activities and the web views' JS bridge, while post, login and createUser call the server
 * directly to set up accounts.
 */
package com.telritro.wsdj;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telritro.stubserver.StubServer;
import com.telritro.wsdj.base.Constants;
import com.telritro.wsdj.ui.h5.JsAction_Zw;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Base of the app's tests: the stub server runs in-process on a free port and the backend setting points at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @Before
    public void pointAppAtStubServer() throws Exception {
        if (server == null) server = StubServer.start(0);
        // Runs before every test, which also undoes any base URL an earlier test pointed
        // elsewhere.
        Constants.setBaseUrl(server.baseUrl());
        // ButterKnife ignores clicks until a runnable it posted to the main looper runs; Robolectric drops the
        // queue between tests, so a click at the end of one test would disable every bound click after it.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Runs the main looper until the condition holds (background HTTP calls post back to it). */
    protected static void await(BooleanSupplier condition) {
        // A ten-second wall-clock deadline. Each round idles the main looper, checks the
        // condition, then sleeps 20 ms so background threads can progress before the next idle.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met in 10 s");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Text of the latest toast; utilcode's ToastUtils puts it in a TextView of a custom view. */
    protected static String toastText() {
        shadowOf(Looper.getMainLooper()).idle();
        // Plain toasts expose their text directly. Otherwise the text comes from the custom view
        // itself or its android.R.id.message child, and the result is null when neither exists.
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        View text = view == null ? null : view.findViewById(android.R.id.message);
        return text instanceof TextView ? ((TextView) text).getText().toString() : null;
    }

    /** The JS bridge object ("action") of a web view; an X5 one runs on the system WebView under Robolectric. */
    protected static JsAction_Zw bridge(View webView) {
        // An X5 WebView wraps a system WebView, and the JavaScript interfaces are held by that
        // inner view's shadow.
        View view = webView instanceof com.tencent.smtt.sdk.WebView ? ((com.tencent.smtt.sdk.WebView) webView).getView() : webView;
        return (JsAction_Zw) shadowOf((android.webkit.WebView) view).getJavascriptInterface("action");
    }

    protected static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets posted startActivity calls happen. getNextStartedActivity consumes the
        // intent, so each call returns the next one, or null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A launch(Intent intent) {
        try {
            Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
            // setup drives create, start, post-create, resume and visible, so the activity is
            // already running when returned.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** POSTs to the stub server and returns its {code,msg,data} answer. */
    protected static JsonObject post(String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // A body starting with { is sent as JSON; anything else is sent as a form.
        c.setRequestProperty("Content-Type", json.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) { o.write(json.getBytes(StandardCharsets.UTF_8)); }
        // A non-2xx status makes getInputStream throw IOException, so callers only ever see
        // answers sent with a success status.
        try (InputStream i = c.getInputStream()) {
            return JsonParser.parseString(new String(i.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    protected static JsonObject login(String phone, String pwd) throws IOException {
        JsonObject j = new JsonObject();
        j.addProperty("username", phone);
        j.addProperty("password", pwd);
        return post("api/user/login", j.toString());
    }

    /** A user with an ID card, made through the server's SMS and register calls. */
    protected static void createUser(String phone, String pwd, String nickname, String caid) throws IOException {
        post("api/sms/register", "phone=" + URLEncoder.encode(phone, "UTF-8"));
        JsonObject j = new JsonObject();
        j.addProperty("phone", phone);
        j.addProperty("password", pwd);
        j.addProperty("nickname", nickname);
        j.addProperty("caid", caid);
        j.addProperty("catype", "10");
        // The verification code is read back from the server's record of the SMS just requested.
        j.addProperty("v1", server.lastCode(phone, "register"));
        // Only code 200 in the answer counts as success.
        if (post("api/user/register", j.toString()).get("code").getAsInt() != 200) throw new AssertionError("user not made");
    }
}
