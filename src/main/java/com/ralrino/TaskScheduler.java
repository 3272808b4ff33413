/*
 * Runs monitor work on one daemon thread behind a shared instance, so one-off tasks and
 * PeriodicTask repeats wait for each other.
 */
package com.ralrino;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** One monitor thread: plain tasks run once in order, PeriodicTasks repeat at their interval. */
public class TaskScheduler {
    private static final TaskScheduler sInstance = new TaskScheduler();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "monitor-scheduler");
        thread.setDaemon(true);
        return thread;
    });

    public abstract static class PeriodicTask implements Runnable {
        public long getIntervalMillis() {
            // The default interval is 30 s, used both as the first delay and as the gap between
            // runs; subclasses may override it.
            return 30 * 1000L;
        }
    }

    public static TaskScheduler getInstance() {
        return sInstance;
    }

    public void schedule(Runnable task) {
        if (task instanceof PeriodicTask) {
            long interval = ((PeriodicTask) task).getIntervalMillis();
            // A fixed delay counts from the end of each run, and if a run throws, its repeats
            // stop.
            executor.scheduleWithFixedDelay(task, interval, interval, TimeUnit.MILLISECONDS);
        } else {
            executor.execute(task);
        }
    }
}
