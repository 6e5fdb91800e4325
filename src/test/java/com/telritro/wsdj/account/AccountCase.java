package com.telritro.wsdj.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telritro.wsdj.AppTest;

import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Shared steps of the account tests: a user made on the stub server as its API makes one, typing and tapping. */
abstract class AccountCase extends AppTest {

    /** POSTs to the stub server and returns its {code,msg,data} answer. */
    static JsonObject post(String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", json.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) { o.write(json.getBytes(StandardCharsets.UTF_8)); }
        try (InputStream i = c.getInputStream()) {
            return JsonParser.parseString(new String(i.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static JsonObject login(String phone, String pwd) throws IOException {
        JsonObject j = new JsonObject();
        j.addProperty("username", phone);
        j.addProperty("password", pwd);
        return post("api/user/login", j.toString());
    }

    /** A user with an ID card, made through the server's SMS and register calls. */
    static void createUser(String phone, String pwd, String nickname, String caid) throws IOException {
        post("api/sms/register", "phone=" + URLEncoder.encode(phone, "UTF-8"));
        JsonObject j = new JsonObject();
        j.addProperty("phone", phone);
        j.addProperty("password", pwd);
        j.addProperty("nickname", nickname);
        j.addProperty("caid", caid);
        j.addProperty("catype", "10");
        j.addProperty("v1", server.lastCode(phone, "register"));
        if (post("api/user/register", j.toString()).get("code").getAsInt() != 200) throw new AssertionError("user not made");
    }

    static void type(Activity a, int id, String text) { type(a.getWindow().getDecorView(), id, text); }

    static void type(View root, int id, String text) { ((TextView) root.findViewById(id)).setText(text); }

    static void tap(Activity a, int id) { tap(a.getWindow().getDecorView(), id); }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each step {field id, text, toast (string id or text)}: types the text, taps submit, checks the toast. */
    static void checkSteps(View root, int submit, Object[][] steps) {
        for (Object[] s : steps) {
            type(root, (int) s[0], (String) s[1]);
            tap(root, submit);
            String want = s[2] instanceof Integer ? root.getContext().getString((int) s[2]) : (String) s[2];
            assertEquals("after \"" + s[1] + "\"", want, toastText());
        }
    }


    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
