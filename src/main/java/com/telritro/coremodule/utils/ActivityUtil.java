/*
 * A static list records activities as they register, and removeAll finishes every activity still
 * in it and then empties the list.
 */
package com.telritro.coremodule.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so that all of them can be finished at once.
 */
public class ActivityUtil {

    /**
     * Holds strong references, so each addActivity needs a matching removeActivity; adding the
     * same activity twice stores it twice.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有页面
     */
    public static void removeAll() {
        // Loops over a copy, so the loop stays valid if the list changes while activities finish.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
