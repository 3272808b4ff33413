/*
 * Pauses every plugin download except one chosen task, remembers which tasks it paused, and later
 * resumes exactly those. pauseOthers asks the downloader for running tasks with the plugin mime
 * type and pauses the rest. resumePaused replays the recorded ids and empties the list. Both
 * methods hold this instance's monitor, so a pause and a resume never interleave on the shared
 * list.
 */
package com.ralrino;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 暂停控制，主要用于单个下载
 */
public class DownloadPauseManager {
    private static volatile DownloadPauseManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled only by pauseOthers and emptied only by resumePaused, so it holds just the tasks this
     * class paused itself.
     */
    private List<Integer> pausedTaskIds = new ArrayList<>();

    private DownloadPauseManager() {
    }

    public static DownloadPauseManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4817);
        if (proxyResult.isSupported) {
            return (DownloadPauseManager) proxyResult.result;
        }

        if (instance == null) {
            synchronized (PluginStatusStore.class) {
                if (instance == null) {
                    instance = new DownloadPauseManager();
                }
            }
        }
        return instance;
    }

    /**
     * 暂停除keepId以外正在下载的插件任务
     *
     * @param keepId 保持下载的任务id
     */
    public void pauseOthers(@NonNull Context context, final int keepId) {
        synchronized (this) {
            if (PatchProxy.proxy(new Object[]{context, new Integer(keepId)}, this, changeQuickRedirect, false, 4818).isSupported) {
                return;
            }

            List<DownloadInfo> downloadInfoList =
                    Downloader.getInstance(context).getDownloadingDownloadInfosWithMimeType("mime_type_plugin");
            for (DownloadInfo downloadInfo : downloadInfoList) {
                // Example: with running tasks 4, 7 and 9 and keepId 7, tasks 4 and 9 are paused
                // and recorded. A keepId that matches no running task pauses all of them.
                if (downloadInfo.getId() != keepId) {
                    Downloader.getInstance(context.getApplicationContext()).pause(downloadInfo.getId());
                    pausedTaskIds.add(downloadInfo.getId());
                }
            }
        }
    }

    public void resumePaused(@NonNull Context context) {
        synchronized (this) {
            if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4819).isSupported) {
                return;
            }

            for (Integer id : pausedTaskIds) {
                Downloader.getInstance(context.getApplicationContext()).resume(id);
            }
            // The list is cleared after the loop, so a second resumePaused call resumes nothing.
            pausedTaskIds.clear();
        }
    }

    public static class PauseMode {
        public static final int NORMAL = 0;
        public static final int PAUSE_OTHERS = 1;
    }
}
