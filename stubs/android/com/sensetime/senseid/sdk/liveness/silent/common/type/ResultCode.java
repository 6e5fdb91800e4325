// Stand-in for the SenseTime silent-liveness SDK: no engine, every licence is refused.
package com.sensetime.senseid.sdk.liveness.silent.common.type;

/** Result codes reported to OnLivenessListener.onFailure. */
public enum ResultCode {
    STID_E_CANCELED,
    STID_E_CAMERA_PERMISSION_DENIED,
    STID_E_STORAGE_PERMISSION_DENIED,
    STID_E_LICENSE_FILE_NOT_FOUND,
    STID_E_CALL_API_IN_WRONG_STATE,
    STID_E_LICENSE_EXPIRE,
    STID_E_LICENSE_PACKAGE_NAME_MISMATCH,
    STID_E_LICENSE_INVALID,
    STID_E_LICENSE_VERSION_MISMATCH,
    STID_E_LICENSE_PLATFORM_NOT_SUPPORTED,
    STID_E_TIMEOUT,
    STID_E_MODEL_INVALID,
    STID_E_MODEL_FILE_NOT_FOUND,
    STID_E_API_KEY_INVALID,
    STID_E_SERVER_ACCESS,
    STID_E_HACK,
    STID_E_DETECT_FAIL,
    STID_E_NETWORK_TIMEOUT,
    STID_E_INVALID_ARGUMENTS
}
