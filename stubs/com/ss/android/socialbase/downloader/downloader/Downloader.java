// Stand-in for the downloader library: downloads a URL to a file on the caller's thread, lists the downloads in
// progress by MIME type, and pauses (the download waits) or resumes one by id.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Downloader {
    private static final Downloader sInstance = new Downloader();

    private final Map<Integer, DownloadInfo> running = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    public static Downloader getInstance(Context context) {
        return sInstance;
    }

    /** Downloads url into target; returns the number of bytes. */
    public long download(String url, File target, String mimeType) throws IOException {
        DownloadInfo info = new DownloadInfo(nextId.getAndIncrement(), mimeType);
        running.put(info.getId(), info);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            long total = 0;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; total += n) {
                synchronized (info) {
                    while (info.paused) {
                        info.wait();
                    }
                }
                out.write(buffer, 0, n);
            }
            return total;
        } catch (InterruptedException e) {
            throw new IOException("interrupted", e);
        } finally {
            running.remove(info.getId());
            connection.disconnect();
        }
    }

    public List<DownloadInfo> getDownloadingDownloadInfosWithMimeType(String mimeType) {
        List<DownloadInfo> list = new ArrayList<>();
        for (DownloadInfo info : running.values()) {
            if (mimeType.equals(info.getMimeType())) {
                list.add(info);
            }
        }
        return list;
    }

    public void pause(int id) {
        DownloadInfo info = running.get(id);
        if (info != null) {
            info.paused = true;
        }
    }

    public void resume(int id) {
        DownloadInfo info = running.get(id);
        if (info != null) {
            synchronized (info) {
                info.paused = false;
                info.notifyAll();
            }
        }
    }
}
