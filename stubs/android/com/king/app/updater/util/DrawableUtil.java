// Stand-in for the AppUpdater helper DrawableUtil.
package com.king.app.updater.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtil {
    /** A filled rounded rectangle; the caller passes the corner radius (px) first, then the colour. */
    public static Drawable getDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }
}
