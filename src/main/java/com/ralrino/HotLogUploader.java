/*
 * Collects a process's hot log files for a time range and uploads them. init() must run first to
 * set the context and the file finder. uploadHotLogs finds matching files, builds an AppInfo from
 * AppEnvironment's common params and the current process name, and rejects it if any field is
 * missing. Otherwise it sends the metadata through LogReporter and then uploads each file with
 * FileUploader. All of this runs on the caller's thread.
 */
package com.ralrino;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class HotLogUploader {

    private static volatile Context sContext = null;

    private static volatile LogFileFinder logFinder = null;

    public static void init(Context context) {
        sContext = context;
        logFinder = new HotLogFileFinder();
    }

    public static Context getContext() {
        return sContext;
    }


    public static void uploadHotLogs(String logDir, long timeFrom, long timeTo, String reportUrl, Callback2 callback) {
        // Does nothing until init() has stored a context.
        if (sContext == null) {
            return;
        }

        if (TextUtils.isEmpty(logDir)) {
            return;
        }

        File logDirFile = new File(logDir);
        if (!logDirFile.exists()) {
            return;
        }

        // The callback runs as soon as the directory checks pass, before any files are searched,
        // so it also runs when nothing is found.
        if (callback != null) {
            callback.run();
        }

        List<String> logsList = null;
        if (logFinder != null) {
            logsList = logFinder.findLogs(sContext, logDir, timeFrom, timeTo);
        }

        if (logsList == null || logsList.size() <= 0) {
            return;
        }

        AppInfo appInfo = buildPackage(logsList);
        // Missing common params leave aid or device id empty, and then nothing is reported or
        // uploaded.
        if (!isPackageValid(appInfo)) {
            return;
        }

        LogReporter.report(appInfo.getAid(), appInfo.getDid(), appInfo.getProcessName(), appInfo.getProcessList(), reportUrl, appInfo.getExtras());

        // The hot log directory from AppEnvironment is passed as the first argument of every
        // upload.
        String param = AppEnvironment.getInstance().getLogDir(Constants.HOT_LOG_DIR);
        try {
            // One catch surrounds the whole loop, so the first failing upload stops the remaining
            // files as well.
            for (String processPath : appInfo.getProcessList()) {
                FileUploader.upload(param, new File(processPath), null, "UTF-8", true);
            }
        } catch (Throwable t) {
        }
    }

    private static AppInfo buildPackage(List<String> logList) {
        AppInfo appInfo = new AppInfo();
        JSONObject jsonObject = AppEnvironment.getInstance().getCommonParams();
        if (jsonObject != null) {
            appInfo.setAid(jsonObject.optString("aid"));
            appInfo.setDeviceId(jsonObject.optString("device_id"));
        }
        String curProcessName = ProcessUtils.getCurProcessName(sContext);
        // A sub-process reports its full name; the main process, or an unknown name, reports
        // "main".
        String processName = curProcessName != null && curProcessName.contains(":") ? curProcessName : "main";
        appInfo.setProcessName(processName);
        appInfo.setProcessList(logList);
        appInfo.setExtras(jsonObject);
        return appInfo;
    }

    private static boolean isPackageValid(AppInfo appInfo) {
        // Requires aid, device id, process name and a non-empty file list.
        return !TextUtils.isEmpty(appInfo.getAid()) && !TextUtils.isEmpty(appInfo.getDid()) && !TextUtils
                .isEmpty(appInfo.getProcessName()) && appInfo.getProcessList() != null && appInfo.getProcessList().size() != 0;
    }
}
