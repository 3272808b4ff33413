package com.ralrino;

/** The running total and sample count of one timer key, opened at timestamp (seconds). */
public class TimerStat {
    public String key;
    public String type;
    public String action;
    public int count;
    public float value;
    public long timestamp;
    public boolean forceSave;

    public TimerStat(String key, String type, int count, float value, long timestamp) {
        this.key = key;
        this.type = type;
        this.count = count;
        this.value = value;
        this.timestamp = timestamp;
    }

    public TimerStat withAction(String action) {
        this.action = action;
        return this;
    }
}
