// Stand-in for the Kernal ID-card / passport OCR SDK: no engine, every licence is refused.
package kernal.idcard.camera;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesHelper {

    private SharedPreferencesHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("kernal_ocr", Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }
}
