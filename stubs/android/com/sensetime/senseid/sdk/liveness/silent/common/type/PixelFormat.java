// Stand-in for the SenseTime silent-liveness SDK: no engine, every licence is refused.
package com.sensetime.senseid.sdk.liveness.silent.common.type;

public enum PixelFormat {
    NV21
}
