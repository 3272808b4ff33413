package com.ralrino;

import org.json.JSONObject;

/** The image loads of one scheme, host and status since the last report. */
public class ImageRecord {
    public String uri;
    public int status;
    public String ip;
    public long timestamp;
    public long duration;
    public int count = 1;
    public JSONObject extra;

    public ImageRecord(String uri, int status, String ip, long timestamp, long duration, JSONObject extra) {
        this.uri = uri;
        this.status = status;
        this.ip = ip;
        this.timestamp = timestamp;
        this.duration = duration;
        this.extra = extra;
    }
}
