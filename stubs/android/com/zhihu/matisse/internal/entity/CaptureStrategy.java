// Stand-in for Matisse's CaptureStrategy: the system picker takes no photos, so it is accepted and unused.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
