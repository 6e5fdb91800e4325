// Stand-in for the Kernal ID-card / passport OCR SDK: no engine, every licence is refused.
package com.kernal.passportreader.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kernal.passportreader.sdk.CardsCameraActivity;

import kernal.idcard.camera.IBaseReturnMessage;

/** Recognition of an imported picture: the licence is refused, reported on the main thread. */
public class ImportRecog {
    private final IBaseReturnMessage mCallback;

    public ImportRecog(Context context, IBaseReturnMessage callback) {
        mCallback = callback;
    }

    public void startImportRecogService(String picPath) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCallback.authOCRIdCardError(CardsCameraActivity.LICENCE_REFUSED);
            }
        });
    }
}
