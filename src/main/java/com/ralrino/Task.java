package com.ralrino;

/**
 * Unit of work given to AppEnvironment.register; FpsMonitor uses it to flush stale per-scene
 * averages.
 */
public interface Task {
    void run();
}
