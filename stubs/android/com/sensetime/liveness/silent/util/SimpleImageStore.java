// Stand-in for the SenseTime silent-liveness UI layer: no engine, every licence is refused.
package com.sensetime.liveness.silent.util;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/** Keeps bitmaps in memory under a key, so only the key travels in an Intent. */
public class SimpleImageStore {
    private static final SimpleImageStore INSTANCE = new SimpleImageStore();
    private final Map<String, Bitmap> mImages = new HashMap<>();

    public static SimpleImageStore getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Bitmap bitmap) {
        mImages.put(key, bitmap);
    }
}
