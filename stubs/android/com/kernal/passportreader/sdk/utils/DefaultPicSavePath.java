// Stand-in for the Kernal ID-card / passport OCR SDK: no engine, every licence is refused.
package com.kernal.passportreader.sdk.utils;

import android.content.Context;

/** Where recognized pictures would be saved; nothing is recognized without a licence. */
public class DefaultPicSavePath {

    public DefaultPicSavePath(Context context, boolean flag) {
    }
}
