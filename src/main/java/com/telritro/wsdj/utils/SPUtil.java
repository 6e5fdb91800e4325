/*
 * Wraps one private SharedPreferences file for token, login and flag storage, with typed getters
 * and setters. Objects are stored as Java-serialized Base64 strings. Every call reopens the file
 * through App.getApp(), so the application object must exist before any use. Writes use apply,
 * which updates memory at once and saves to disk in the background.
 */
package com.telritro.wsdj.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.telritro.wsdj.base.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences工具类
 */
public class SPUtil {

    /**
     * Public key names that callers pass to the generic getters and setters; removeLogin clears
     * any one of them.
     */
    public static final String isFirstUseApp = "isFirstUseApp";
    public static final String personal_login_name = "personal_login_name";
    public static final String personal_login_pwd = "personal_login_pwd";
    public static final String enterprise_login_name = "enterprise_login_name";
    public static final String enterprise_login_pwd = "enterprise_login_pwd";

    private static final String TOKEN = "token";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final SPUtil instance = new SPUtil();

    public static SPUtil getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return App.getApp().getSharedPreferences("wsdj_sp", Context.MODE_PRIVATE);
    }

    public String getToken() {
        // An unset token reads back as the empty string.
        return getString(TOKEN, "");
    }

    public void setToken(String token) {
        putString(TOKEN, token);
    }

    public void removeToken() {
        sp().edit().remove(TOKEN).apply();
    }

    public void setRefreshToken(String refreshToken) {
        putString(REFRESH_TOKEN, refreshToken);
    }

    public void removeRefreshToken() {
        sp().edit().remove(REFRESH_TOKEN).apply();
    }

    /**
     * Removes whatever key it is given, not only the login keys.
     */
    public void removeLogin(String key) {
        sp().edit().remove(key).apply();
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    // 对象以Java序列化后的Base64保存, 对象须实现Serializable
    public void saveObj(String key, Object obj) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            oos.close();
            // NO_WRAP keeps the stored value on one line and matches the flag getObj decodes with.
            // On any failure the old value under the key is kept.
            putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getObj(String key) {
        String data = getString(key, "");
        // An absent or empty entry gives null without attempting deserialization.
        if (data.isEmpty()) {
            return null;
        }
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)))) {
            // Deserialization needs the stored object's class on the classpath in a compatible
            // form; otherwise the exception is printed and null is returned.
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
