/*
 * Runs MonitorTasks one at a time on a single daemon worker behind a shared instance.
 */
package com.ralrino;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The monitor's worker pool: queued MonitorTasks run higher priority first. */
public class ThreadPoolManager {
    private static final ThreadPoolManager sInstance = new ThreadPoolManager();
    /**
     * PriorityBlockingQueue orders waiting tasks by their natural ordering, so each must be
     * Comparable; because the queue is unbounded, the pool stays at one thread.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>(), r -> {
                Thread thread = new Thread(r, "monitor-pool");
                thread.setDaemon(true);
                return thread;
            });

    public static ThreadPoolManager getInstance() {
        return sInstance;
    }

    public void execute(MonitorTask task) {
        executor.execute(task);
    }
}
