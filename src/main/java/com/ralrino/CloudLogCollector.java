package com.ralrino;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The sources of log files that a cloud log collection gathers from. */
public class CloudLogCollector {
    private static final List<LogFileConsumer> sConsumers = new CopyOnWriteArrayList<>();

    public static void addConsumer(LogFileConsumer consumer) {
        if (consumer != null && !sConsumers.contains(consumer)) {
            sConsumers.add(consumer);
        }
    }
}
