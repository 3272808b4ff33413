/*
 * Sends daemon status events to the SDK's log channel as JSON objects under the event name
 * hook_daemon. Each event carries a status code, an error code, a message and the current restart
 * delay from DaemonServiceManager. reportError and reportSuccess both go through sendStatusLog.
 * Each sends only on its first call and ignores later calls for as long as its static flag stays
 * set.
 */
package com.ralrino;

import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;

import org.json.JSONException;
import org.json.JSONObject;

public class DaemonStatusReporter {

    private static final String ERROR_CODE = "error_code";
    private static final String ERROR_MESSAGE_KEY = "error_message";
    private static final String TIME_INTERVAL_KEY = "time_interval";
    private static final String STATUS = "status";
    private static final String HOOK_DAEMON_EVENT = "hook_daemon";

    private static final int STATUS_SUCCESS = 0;
    private static final int STATUS_FAILURE = 1;

    public static final String RESOURCES_MANAGER_NAME = "resources_manager";
    public static final String CLASS_LOADER_NAME = "class_loader";
    public static final String PACKAGE_MANAGER_NAME = "package_manager";
    public static final String ACTIVITY_MANAGER_NAME = "ams";
    public static final String HANDLER_CALLBACK_KEY = "handler_callback";
    /**
     * Each flag is a distinct power of two, so several can be combined with | into one int and
     * tested with & without clashing.
     */
    public static final int HOOK_FLAG_1 = 1;  // 1 << 0;  1
    public static final int HOOK_FLAG_2 = 2;  // 1 << 1;  1 << 1 = 2
    public static final int HOOK_FLAG_4 = 4;  // 1 << 2;  1 << 2 = 4
    public static final int HOOK_FLAG_8 = 8;  // 1 << 3;  1 << 3 = 8
    public static final int HOOK_FLAG_16 = 16; // 1 << 4;  1 << 4 = 16
    public static final int HOOK_FLAG_32 = 32; // 1 << 5;  1 << 5 = 32
    public static final int HOOK_FLAG_64 = 64; // 1 << 6;  1 << 6 = 64

    /**
     * Each flag is set once its report has been sent and is never cleared here, so each kind of
     * report goes out at most once per process.
     */
    private static boolean errorReported = false;
    private static boolean successReported = false;

    /**
     * Status 0 means success and 1 means failure. Only the put calls declare JSONException, and if
     * one throws, the event is not sent and the error is only printed.
     */
    public static void sendStatusLog(int status, int errorCode, String message) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(STATUS, status);
            jo.put(ERROR_CODE, errorCode);
            jo.put(ERROR_MESSAGE_KEY, message);
            jo.put(TIME_INTERVAL_KEY, DaemonServiceManager.getInstance().getRestartDelaySeconds());
            SdkCoreData.getInstance().sendLog(HOOK_DAEMON_EVENT, jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is set only after sendStatusLog returns, so an exception thrown from it leaves the
     * next call free to try again.
     */
    public static void reportError(int errorCode, String message) {
        if (!errorReported) {
            sendStatusLog(STATUS_FAILURE, errorCode, message);
            errorReported = true;
        }
    }

    /**
     * The caller's errorCode is forwarded unchanged even for a success report.
     */
    public static void reportSuccess(int errorCode, String message) {
        if (!successReported) {
            sendStatusLog(STATUS_SUCCESS, errorCode, message);
            successReported = true;
        }
    }
}
