// Stand-in for the Kernal ID-card / passport OCR SDK: no engine, every licence is refused.
package com.kernal.passportreader.sdk.utils;

import android.text.TextUtils;

import kernal.idcard.android.ResultMessage;

/** Texts of a recognition result: its values and its field names, each joined with ",", in the same order. */
public final class ManageIDCardRecogResult {

    private ManageIDCardRecogResult() {
    }

    public static String dealSuccessRecogResult(ResultMessage message) {
        return TextUtils.join(",", message.recogResults);
    }

    public static String dealSuccessFieldName(ResultMessage message) {
        return TextUtils.join(",", message.fieldNames);
    }
}
