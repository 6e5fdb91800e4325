// Stand-in for the Kernal ID-card / passport OCR SDK: no engine, every licence is refused.
package com.kernal.passportreader.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadManager {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private ThreadManager() {
    }

    public static ExecutorService getThreadPool() {
        return POOL;
    }
}
