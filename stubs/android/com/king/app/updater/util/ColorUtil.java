// Stand-in for the AppUpdater helper ColorUtil.
package com.king.app.updater.util;

import android.graphics.Color;

public class ColorUtil {
    /** True when text on this background colour should be dark, i.e. the colour is light. */
    public static boolean isTextColorDark(int color) {
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance >= 128;
    }
}
