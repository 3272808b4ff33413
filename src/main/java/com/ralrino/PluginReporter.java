/*
 * Delivers plugin reports along two separate paths. The static sendReport path packs status,
 * package name, version code, message and a JSON string of named durations into an ACTION_REPORTER
 * intent limited to the host's own package. It then sends the intent through a BroadcastSender if
 * one was set, or else through the application context. The singleton path, reportPlugins,
 * collects installed plugins that pass a lifecycle filter into a JSON array and passes it, with
 * the current time, to a static PluginEventReporter. getInstance and reportPlugins first consult
 * PatchProxy with changeQuickRedirect and skip their own body when it reports isSupported.
 */
package com.ralrino;

import android.content.Intent;
import android.os.Bundle;

import com.bytedance.mira.plugin.Plugin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends plugin status reports as broadcasts aimed at the host package, and 上报插件信息: the installed plugins
 * go to the event reporter.
 */
public class PluginReporter {
    /**
     * INSTALL_DURATION
     */
    public static final String INSTALL_DURATION_KEY = "INSTALL_DURATION";
    /**
     * WAIT_INSTALL_DURATION
     */
    public static final String WAIT_INSTALL_DURATION_KEY = "WAIT_INSTALL_DURATION";
    /**
     * RESOLVE_DURATION
     */
    public static final String RESOLVE_DURATION_KEY = "RESOLVE_DURATION";
    /**
     * LOAD_DURATION
     */
    public static final String LOAD_DURATION_KEY = "LOAD_DURATION";
    /**
     * com.bytedance.frameworks.plugin.ACTION_REPORTER
     */
    public static final String ACTION_REPORTER = "com.bytedance.frameworks.plugin.ACTION_REPORTER";

    /**
     * Optional replacement for the application context as the sender of report intents.
     */
    public interface BroadcastSender {
        void sendBroadcast(Intent intent);
    }

    /**
     * With null values, the duration extra is the empty JSON object {} and the message is null.
     */
    public static void reportStatus(String pkgName, int versionCode, int status) {
        sendReport(pkgName, versionCode, status, null, null);
    }

    public static void reportStatus(String pkgName, int versionCode, int status, Map<String, Long> values) {
        sendReport(pkgName, versionCode, status, values, null);
    }

    /**
     * Extras always carry status, packageName, versionCode and message, plus duration as one JSON
     * string; for example, a map of INSTALL_DURATION_KEY to 120 gives {"INSTALL_DURATION":120}.
     */
    public static void sendReport(String pkgName, int versionCode, int status, Map<String, Long> values, String msg) {
        Intent intent = new Intent();
        intent.setAction(ACTION_REPORTER);
        Bundle extras = new Bundle();
        extras.putInt("status", status);
        extras.putString("packageName", pkgName);
        extras.putInt("versionCode", versionCode);
        extras.putString("message", msg);

        // A JSON failure is only printed, so the intent is still sent, just without a duration
        // extra.
        try {
            JSONObject jsonObject = new JSONObject();
            if (values != null) {
                Set<String> keys = values.keySet();
                for (String key : keys) {
                    jsonObject.put(key, values.get(key));
                }
            }
            extras.putString("duration", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        intent.putExtras(extras);
        // Restricting the intent to the host package keeps it away from receivers in other apps.
        intent.setPackage(AppContextHolder.getAppContext().getPackageName());
        // Reading the field once means a setBroadcaster call between the null check and the send
        // cannot leave a null sender to call.
        BroadcastSender sender = PluginReporter.broadcaster;
        if (sender != null) {
            sender.sendBroadcast(intent);
        } else {
            AppContextHolder.getAppContext().sendBroadcast(intent);
        }
    }

    private static BroadcastSender broadcaster;

    /**
     * Passing null falls back to sending through the application context.
     */
    public static void setBroadcaster(BroadcastSender broadcaster) {
        PluginReporter.broadcaster = broadcaster;
    }

    /**
     * Report codes grouped by range: stages in the 10000s here, progress in the 20000s and errors
     * in the 30000s below; each name repeats its value.
     */
    public static final class StageCodes {
        public static final int STAGE_10000 = 10000;

        public static final int STAGE_11000 = 11000;

        public static final int STAGE_12000 = 12000;

        public static final int STAGE_12001 = 12001;

        public static final int STAGE_12002 = 12002;

        public static final int STAGE_12003 = 12003;

        public static final int STAGE_12004 = 12004;

        public static final int STAGE_12005 = 12005;

        public static final int STAGE_12006 = 12006;

    }

    public static final class ProgressCodes {

        public static final int PROGRESS_20000 = 20000;

        public static final int PROGRESS_21000 = 21000;

        public static final int PROGRESS_22000 = 22000;

    }

    public static final class ErrorCodes {
        public static final int ERROR_30000 = 30000;

        public static final int ERROR_31000 = 31000;

        public static final int ERROR_32000 = 32000;

        public static final int ERROR_32001 = 32001;

        public static final int ERROR_32002 = 32002;

        public static final int ERROR_32003 = 32003;

        public static final int ERROR_32004 = 32004;

        public static final int ERROR_32005 = 32005;

        public static final int ERROR_32006 = 32006;

        public static final int ERROR_32007 = 32007;

        public static final int ERROR_32008 = 32008;

        public static final int ERROR_32009 = 32009;
    }


    /**
     * Volatile, so the double-checked locking in getInstance never publishes a half-built
     * instance.
     */
    private static volatile PluginReporter instance;
    /**
     * Handed to PatchProxy.proxy, together with a per-method number, at the start of getInstance
     * and reportPlugins.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and only ever replaced by a non-null value, so it is never null, and every caller
     * shares it.
     */
    private static PluginEventReporter reporter = new DefaultPluginEventReporter();
    /**
     * Milliseconds since the epoch of the last finished reportPlugins run; it stays 0 until the
     * first run.
     */
    private long lastReportTime = 0;

    private PluginReporter() {
    }

    public static PluginReporter getInstance() {
        // When PatchProxy reports isSupported, its result is returned in place of the singleton.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4899);
        if (proxyResult.isSupported) {
            return (PluginReporter) proxyResult.result;
        }

        // The outer check skips the lock once the instance exists; the inner one stops two racing
        // threads from each creating an instance.
        if (instance == null) {
            synchronized (PluginReporter.class) {
                if (instance == null) {
                    instance = new PluginReporter();
                }
            }
        }
        return instance;
    }

    public long getLastReportTime() {
        return lastReportTime;
    }

    public PluginEventReporter getReporter() {
        return reporter;
    }

    public void setReporter(PluginEventReporter reporter) {
        if (reporter != null) {
            PluginReporter.reporter = reporter;
        }
    }

    /**
     * Reports every qualifying plugin in one array, for example
     * [{"plugin_name":"a.b","version_code":3}]; with no plugins, an empty array is still sent.
     */
    public void reportPlugins() {
        // An isSupported result skips the whole report and leaves lastReportTime unchanged.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4900).isSupported) {
            return;
        }

        JSONArray jsonArray = new JSONArray();
        List<Plugin> plugins = PluginRepository.getInstance().getInstalledPlugins();

        for (Plugin plugin : plugins) {
            // Only plugins with lifecycle value 4 or higher are listed, less 6 (failed). Lower values
            // are left out of the report.
            if (plugin.mLifeCycle >= 4 && plugin.mLifeCycle != 6) {
                JSONObject jsonObject = new JSONObject();
                // putOpt leaves out null values, so a plugin without a package name yields an
                // object without plugin_name; on a JSONException the object is still added.
                try {
                    jsonObject.putOpt("plugin_name", plugin.mPackageName);
                    jsonObject.putOpt("version_code", plugin.mVersionCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }

        }
        // One clock reading serves both the report and lastReportTime, so getLastReportTime
        // matches what was sent.
        long now = System.currentTimeMillis();
        reporter.reportInstalledPlugins(jsonArray, now);
        lastReportTime = now;
    }
}
