/*
 * Shares one Gson for writing objects and for re-typing JSON that has already been parsed.
 */
package com.telritro.coremodule.utils;

import com.google.gson.Gson;

/**
 * Gson reads and writes fields directly, so classes without getters serialise too.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Converts a Gson-parsed value (a map or a list) to the given class.
     */
    public static <T> T getData(Object data, Class<T> cls) {
        // Round-trips through a JSON string: data is written out and then parsed as cls, so any
        // shape that matches cls's fields converts.
        return GSON.fromJson(GSON.toJson(data), cls);
    }
}
