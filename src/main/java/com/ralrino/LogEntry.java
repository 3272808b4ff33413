package com.ralrino;

/**
 * One monitor log row: its type and sub-type (action), the JSON body, the app version it was written under and
 * whether it is sampled for upload. Built by MonitorLog and MonitorCore, read back by the stores.
 */
public class LogEntry {
    public long id;
    public String type;
    public String type2;
    public String data;
    public long versionId;
    public long timestamp;
    public long sessionId;
    public boolean isSampled = true;
    public boolean forceSave;

    public LogEntry() {
    }

    public LogEntry(long id, String type, long versionId, String data) {
        this.id = id;
        this.type = type;
        this.versionId = versionId;
        this.data = data;
    }

    public static LogEntry ofType(String type) {
        LogEntry entry = new LogEntry();
        entry.type = type;
        return entry;
    }

    /** "api_all" logs are kept in the metric store and "image_monitor" logs in the error store, where they are deleted. */
    public static LogEntry forService(String service) {
        LogEntry entry = MonitorConstants.TYPE_API_ALL.equals(service) ? new MetricLog()
                : MonitorConstants.TYPE_IMAGE_MONITOR.equals(service) ? new ErrorLog() : new LogEntry();
        entry.type = service;
        return entry;
    }

    public LogEntry withVersionId(long versionId) {
        this.versionId = versionId;
        return this;
    }

    public LogEntry withData(String data) {
        this.data = data;
        return this;
    }

    public LogEntry withId(long id) {
        this.id = id;
        return this;
    }

    public LogEntry setAction(String action) {
        this.type2 = action;
        return this;
    }

    public LogEntry setExtra(String extra) {
        return withData(extra);
    }

    public LogEntry setForceSave(boolean forceSave) {
        this.forceSave = forceSave;
        return this;
    }

    public LogEntry setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public LogEntry setSessionId(long sessionId) {
        this.sessionId = sessionId;
        return this;
    }
}
