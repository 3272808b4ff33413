package com.ralrino;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The one thread that monitor reports go out on; a report that takes longer than the timeout counts as failed. */
public class LogSendThread {
    private static ExecutorService sExecutor;

    static boolean run(final LogSender.Sender sender, final String body) {
        ExecutorService executor;
        synchronized (LogSendThread.class) {
            if (sExecutor == null) {
                sExecutor = Executors.newSingleThreadExecutor();
            }
            executor = sExecutor;
        }
        try {
            return executor.submit(() -> sender.send(body)).get(SettingsRegistry.getTimeoutMillis(null), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return false;
        }
    }

    public static synchronized void quit() {
        if (sExecutor != null) {
            sExecutor.shutdownNow();
            sExecutor = null;
        }
    }
}
