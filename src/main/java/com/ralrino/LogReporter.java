/*
 * Builds one JSON report from the sender ids, process, scene and extras, listing only the file
 * names of the uploaded logs, and passes it to AppEnvironment's report. Any failure, including a
 * JSON error or a null list, goes to ExceptionMonitor and does not reach the caller.
 */
package com.ralrino;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Announces a hot-log upload as a monitor report (log_type "hot_log"): who sends which files, for which scene. */
public class LogReporter {
    public static void report(String aid, String did, String process, List<String> files, String scene, JSONObject extras) {
        try {
            JSONArray names = new JSONArray();
            for (String path : files) {
                // getName drops the directory, e.g. "/data/logs/a.log" becomes "a.log".
                names.put(new File(path).getName());
            }
            AppEnvironment.getInstance().report(new JSONObject().put(MonitorConstants.KEY_LOG_TYPE, "hot_log")
                    .put("aid", aid).put("device_id", did).put("process", process).put("scene", scene)
                    .put("files", names).put("extra", extras));
        } catch (Exception e) {
            ExceptionMonitor.getInstance().ensureNotReachHere(e, "LogReporter.report");
        }
    }
}
