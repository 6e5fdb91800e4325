/*
 * Converts dp to pixels with the display density and rounds by adding 0.5: 3 dp at density 1.5
 * gives (int)5.0 = 5.
 */
package com.telritro.coremodule.utils.screen;

import android.content.Context;

public class ScreenUtil {

    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
