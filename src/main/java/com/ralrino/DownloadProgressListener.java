package com.ralrino;

/**
 * Told the percentage of a download as it goes, with the key of what is downloaded.
 */
public interface DownloadProgressListener<T> {
    void onProgress(int percent, T key);
}
