// Stand-in for the SenseTime silent-liveness SDK: no engine, every licence is refused.
package com.sensetime.senseid.sdk.liveness.silent;

/** Occlusion of face parts; a part status of 2 means covered. Never reported by this stand-in. */
public class FaceOcclusion {
    /**
     * Always false here, while the SDK reports the occlusion it detects.
     */
    public boolean isOcclusion() {
        return false;
    }

    public int getBrowOcclusionStatus() {
        return 0;
    }

    public int getEyeOcclusionStatus() {
        return 0;
    }

    public int getNoseOcclusionStatus() {
        return 0;
    }

    public int getMouthOcclusionStatus() {
        return 0;
    }
}
