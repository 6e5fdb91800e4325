// Stand-in for the SenseTime silent-liveness SDK: no engine, every licence is refused.
package com.sensetime.senseid.sdk.liveness.silent;

import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

import java.util.List;

public interface OnLivenessListener {
    void onInitialized();

    void onFaceStatusChanged(int status, FaceOcclusion occlusion, int boundaryStatus, int lightQuality);

    void onFailure(ResultCode errorCode, byte[] bestResult, List bestImages, List<Rect> bestFaceRects);

    void onSuccess(byte[] bestResult, List bestImages, List<Rect> bestFaceRects);
}
