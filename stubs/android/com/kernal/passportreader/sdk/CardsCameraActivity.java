// Stand-in for the Kernal ID-card / passport OCR SDK: no engine, every licence is refused.
package com.kernal.passportreader.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Refuses the licence: finishes at once with RESULT_OK and the refusal in the "error" extra. */
public class CardsCameraActivity extends Activity {
    public static final String LICENCE_REFUSED = "证件识别(OCR)授权无效，识别已被拒绝";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("error", LICENCE_REFUSED));
        finish();
    }
}
