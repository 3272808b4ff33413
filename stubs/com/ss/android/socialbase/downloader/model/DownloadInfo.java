// Stand-in for the downloader library's task record: one download by id, with its MIME type.
package com.ss.android.socialbase.downloader.model;

public class DownloadInfo {
    private final int id;
    private final String mimeType;
    public volatile boolean paused;

    public DownloadInfo(int id, String mimeType) {
        this.id = id;
        this.mimeType = mimeType;
    }

    public int getId() {
        return id;
    }

    public String getMimeType() {
        return mimeType;
    }
}
