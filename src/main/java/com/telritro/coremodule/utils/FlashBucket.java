/*
 * Process-wide singleton map from string keys to string values; both methods lock the instance, so
 * calls from different threads do not interleave.
 */
package com.telritro.coremodule.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory hand-over of values between screens: the sender puts a value just before starting
 * the screen that reads it. Reading does not remove it, so a recreated screen reads it again.
 */
public class FlashBucket {

    private static final FlashBucket INSTANCE = new FlashBucket();
    private final Map<String, String> values = new HashMap<>();

    public static FlashBucket instance() {
        return INSTANCE;
    }

    public synchronized void put(String key, String value) {
        values.put(key, value);
    }

    /**
     * Returns def both when the key was never put and when it was put with null; a later put for
     * the same key overwrites the value.
     */
    public synchronized String get(String key, String def) {
        String value = values.get(key);
        return value == null ? def : value;
    }
}
