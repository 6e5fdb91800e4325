// Stand-in for the Kernal ID-card / passport OCR SDK: no engine, every licence is refused.
package com.kernal.passportreader.sdk.utils;

import android.content.Context;

import java.io.File;

/** Where recognized pictures would be saved: the app's files directory. */
public class DefaultPicSavePath {
    private final String mPath;
    private final boolean mFlag;

    public DefaultPicSavePath(Context context, boolean flag) {
        mPath = new File(context.getFilesDir(), "kernal").getAbsolutePath();
        mFlag = flag;
    }
}
