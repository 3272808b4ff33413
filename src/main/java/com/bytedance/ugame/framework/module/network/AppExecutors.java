/*
 * Holds one shared set of three executors created when the class loads: a single worker thread for
 * disk work, a pool of three threads for network work, and an executor that runs tasks on the main
 * thread. Callers pick an executor by the kind of work and can hand results back to the UI through
 * mainThread().
 */
package com.bytedance.ugame.framework.module.network;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single thread, so disk tasks run one at a time in the order they were submitted.
     */
    private final Executor diskIoExecutor;
    /**
     * Up to three network tasks run at once; further tasks wait in the pool's queue.
     */
    private final Executor networkIoExecutor;
    private final Executor mainThreadExecutor;

    private static final AppExecutors sInstance = new AppExecutors(Executors
            .newSingleThreadExecutor(),
            Executors.newFixedThreadPool(3),
            new MainThreadExecutor());

    private AppExecutors(Executor diskIoExecutor, Executor networkIoExecutor,
                         Executor mainThreadExecutor) {
        this.diskIoExecutor = diskIoExecutor;
        this.networkIoExecutor = networkIoExecutor;
        this.mainThreadExecutor = mainThreadExecutor;
    }

    public static AppExecutors getInstance(){
        return sInstance;
    }

    public Executor diskIO() {
        return diskIoExecutor;
    }

    public Executor networkIO() {
        return networkIoExecutor;
    }

    public Executor mainThread() {
        return mainThreadExecutor;
    }

    public static class MainThreadExecutor implements Executor {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        private MainThreadExecutor() {}

        @Override
        public void execute(@NonNull Runnable command) {
            if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 6631).isSupported) {
                return;
            }
            // Posting queues the task on the main looper rather than running it inline, even when
            // execute is called from the main thread.
            mainThreadHandler.post(command);
        }
    }
}
