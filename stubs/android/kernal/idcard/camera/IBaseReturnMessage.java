// Stand-in for the Kernal ID-card / passport OCR SDK: no engine, every licence is refused.
package kernal.idcard.camera;

import kernal.idcard.android.ResultMessage;

public interface IBaseReturnMessage {
    void scanOCRIdCardSuccess(ResultMessage resultMessage, String[] picPaths);

    void scanOCRIdCardError(String error, String[] picPaths);

    void authOCRIdCardError(String error);

    void authOCRIdCardSuccess(String message);
}
