// Stand-in for the SenseTime silent-liveness UI layer: no engine, every licence is refused.
package com.sensetime.liveness.silent;

import android.graphics.Rect;

/** The last detected image and its face rect, for the result page. */
public final class SilentLivenessImageHolder {
    private static byte[] sImageData;
    private static Rect sFaceRect;

    private SilentLivenessImageHolder() {
    }

    public static void setImageData(byte[] imageData, Rect faceRect) {
        sImageData = imageData;
        sFaceRect = faceRect;
    }

    public static byte[] getImageData() {
        return sImageData;
    }

    public static Rect getFaceRect() {
        return sFaceRect;
    }
}
