// Stand-in for the downloader library's task record: one download by id, with its URL, target file and MIME type.
package com.ss.android.socialbase.downloader.model;

import java.io.File;

public class DownloadInfo {
    private final int id;
    private final String url;
    private final File target;
    private final String mimeType;
    public volatile boolean paused;

    public DownloadInfo(int id, String url, File target, String mimeType) {
        this.id = id;
        this.url = url;
        this.target = target;
        this.mimeType = mimeType;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public File getTarget() {
        return target;
    }

    public String getMimeType() {
        return mimeType;
    }
}
