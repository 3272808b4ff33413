package com.ralrino;

/** The running sum of one counter key, opened at timestamp (seconds). */
public class CountStat {
    public String key;
    public String type;
    public String action;
    public float sum;
    public long timestamp;
    public boolean forceSave;

    public CountStat(String key, String type, float sum, long timestamp) {
        this.key = key;
        this.type = type;
        this.sum = sum;
        this.timestamp = timestamp;
    }

    public CountStat withAction(String action) {
        this.action = action;
        return this;
    }
}
