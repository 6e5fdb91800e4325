// Stand-in for the SenseTime silent-liveness UI layer: no engine, every licence is refused.
package com.sensetime.liveness.silent;

import android.app.Activity;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The activity result code for an SDK result code, as read by the detector's start page. */
    public static int convertResultCode(ResultCode code) {
        switch (code) {
            case STID_E_CANCELED: return Activity.RESULT_CANCELED;
            case STID_E_CAMERA_PERMISSION_DENIED: return 2;
            case STID_E_STORAGE_PERMISSION_DENIED: return 3;
            case STID_E_LICENSE_FILE_NOT_FOUND: return 4;
            case STID_E_CALL_API_IN_WRONG_STATE: return 5;
            case STID_E_LICENSE_EXPIRE: return 6;
            case STID_E_LICENSE_PACKAGE_NAME_MISMATCH: return 7;
            case STID_E_LICENSE_INVALID: return 8;
            case STID_E_TIMEOUT: return 9;
            case STID_E_MODEL_INVALID: return 10;
            case STID_E_MODEL_FILE_NOT_FOUND: return 11;
            case STID_E_API_KEY_INVALID: return 12;
            case STID_E_SERVER_ACCESS: return 14;
            case STID_E_HACK:
            case STID_E_DETECT_FAIL: return 15;
            case STID_E_LICENSE_VERSION_MISMATCH: return 17;
            case STID_E_LICENSE_PLATFORM_NOT_SUPPORTED: return 18;
            case STID_E_NETWORK_TIMEOUT: return 20;
            case STID_E_INVALID_ARGUMENTS: return 21;
            default: return Activity.RESULT_FIRST_USER;
        }
    }
}
