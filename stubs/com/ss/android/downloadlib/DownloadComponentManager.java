// Stand-in for the ad-download library's component holder: one shared thread pool for its background tasks.
package com.ss.android.downloadlib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadComponentManager {
    private static final DownloadComponentManager INSTANCE = new DownloadComponentManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static DownloadComponentManager getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
