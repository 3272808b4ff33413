package com.ralrino;

import java.util.List;

/** A request to upload the logs written between startTime and endTime (ms), optionally only some types. */
public class LegacyLogRequest {
    public long startTime;
    public long endTime;
    private List<String> reportTypes;

    public LegacyLogRequest(long startTime, long endTime, List<String> reportTypes) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.reportTypes = reportTypes;
    }

    public List<String> getReportTypes() {
        return reportTypes;
    }
}
