package com.ralrino;

/** A log kept in the metric store (t_apiall). */
public class MetricLog extends LogEntry {
    public int hitRules;
}
