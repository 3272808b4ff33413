// Stand-in for the maker's crash library (npth): takes a finished report for upload.
package com.ralrino;

public interface ReportCallback {
    void onReport(CrashType type, EventParams params);
}
