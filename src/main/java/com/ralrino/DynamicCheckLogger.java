/*
 * Writes diagnostic records as JSON strings to Logcat under the DynamicCheckOutput tag, but only
 * while a static on/off flag is set. init stores the application context and turns the flag on
 * when the time saved in shared preferences falls on the current day. activate turns it on by hand
 * and saves the current time, so a restart later that day turns it on again. Each report method
 * builds a record with type, package_name and data, and does nothing until init has run and the
 * flag is on.
 */
package com.ralrino;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import com.bytedance.ugame.framework.module.util.SpUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: DynamicCheck打点动态检测工具
 */
public class DynamicCheckLogger {
    /**
     * Consulted by every PatchProxy call here; when a call is reported as supported, the method
     * returns at once, or returns the proxied result, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "DynamicCheckLogger";
    private static final String KEY_EVENT = "event";
    private static final String KEY_DATA = "data";
    private static final String KEY_TYPE = "type";
    private static final String KEY_PACKAGE_NAME = "package_name";

    private static final String LOG_TAG_OUTPUT = "DynamicCheckOutput";
    /**
     * Preference key for the activation time in milliseconds; init reads it with a default of 0,
     * which counts as never activated.
     */
    private static final String KEY_ACTIVE_TIME = "dynamic_check_active_time";
    private static final String API_ERROR_TYPE = "api_error";
    private static final String CUSTOM_ERROR_TYPE = "custom_error";

    /**
     * Process-wide gate for all reporting; nothing in this class sets it back to false once it is
     * on.
     */
    private static boolean sActivated = false;
    /**
     * Holds the application context rather than the caller's context, since a static reference to
     * an activity would keep that activity alive.
     */
    private static Context sContext = null;

    public static final String MAIN_SHOW_EVENT = "main_show";
    public static final String LOGIN_SHOW_EVENT = "login_show";
    public static final String CASHIER_SHOW_EVENT = "cashier_show";
    public static final String FLOATING_SHOW_EVENT = "floating_show";
    public static final String VISITOR_LOGIN_SUCCESS_EVENT = "visitor_login_success";
    public static final String AUTO_LOGIN_SUCCESS_EVENT = "auto_login_success";
    public static final String MOBILE_LOGIN_SUCCESS_EVENT = "mobile_login_success";
    public static final String ALI_PAY_SUCCESS_EVENT = "ali_pay_success";
    public static final String WECHAT_PAY_SUCCESS_EVENT = "wechat_pay_success";
    public static final String DY_LOGIN_SUCCESS_EVENT = "dy_login_success";
    public static final String TT_LOGIN_SUCCESS_EVENT = "tt_login_success";
    public static final String CUSTOMER_SERVICE_SHOW_EVENT = "customer_service_show";
    public static final String AD_SHOW_EVENT = "ad_show";
    public static final String LOGOUT_EVENT = "logout";

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6585).isSupported) {
            return;
        }
        sContext = context.getApplicationContext();
        long activeTime = SpUtil.getSharedPreferences(KEY_ACTIVE_TIME, context, 0L);
        // Activation lasts only for the calendar day it was stored: a time saved yesterday at
        // 23:00 fails isToday, so the flag stays off until activate runs again.
        if (activeTime != 0 && DateUtils.isToday(activeTime)) {
            Log.d(TAG, "Dynamic check is activated automatically");
            sActivated = true;
        }
    }

    public static void onEvent(String eventName) {
        if (PatchProxy.proxy(new Object[]{eventName}, null, changeQuickRedirect, true, 6586).isSupported) {
            return;
        }
        if (sContext == null || !sActivated) {
            return;
        }
        // For onEvent("main_show") the logged line is
        // {"type":"event","package_name":<package>,"data":"main_show"}, with data a plain string
        // rather than an object.
        JSONObject eventObject = createBaseEvent(KEY_EVENT);

        try {
            eventObject.put(KEY_DATA, eventName);
        } catch (JSONException e) {
        }
        Log.d(LOG_TAG_OUTPUT, eventObject.toString());
    }

    public static void reportApiError(String url, String msg, String logId) {
        if (PatchProxy.proxy(new Object[]{url, msg, logId}, null, changeQuickRedirect, true, 6587).isSupported) {
            return;
        }
        if (sContext == null || !sActivated) {
            return;
        }
        JSONObject eventObject = createBaseEvent(API_ERROR_TYPE);

        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("url", url);
            dataObject.put("msg", msg);
            // A null logId becomes an empty string so the key still appears; in org.json, putting
            // null removes the key instead, so a null url or msg is simply absent.
            dataObject.put("logId", logId ==null ? "" : logId);

            eventObject.put(KEY_DATA, dataObject);
        } catch (JSONException e) {
        }
        Log.d(LOG_TAG_OUTPUT, eventObject.toString());
    }

    public static void reportCustomError(String errorName, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorName, errorMsg}, null, changeQuickRedirect, true, 6588).isSupported) {
            return;
        }
        if (sContext == null || !sActivated) {
            return;
        }
        JSONObject eventObject = createBaseEvent(CUSTOM_ERROR_TYPE);

        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("errorName", errorName);
            dataObject.put("errorMsg", errorMsg);

            eventObject.put(KEY_DATA, dataObject);
        } catch (JSONException e) {
        }
        Log.d(LOG_TAG_OUTPUT, eventObject.toString());
    }

    /**
     * Dereferences sContext without a check, so it must only be reached after the callers' null
     * test on sContext.
     */
    private static JSONObject createBaseEvent(String eventType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eventType}, null, changeQuickRedirect, true, 6589);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject eventObject = new JSONObject();
        try {
            eventObject.put(KEY_TYPE, eventType);
            eventObject.put(KEY_PACKAGE_NAME, sContext.getPackageName());
        } catch (JSONException e) {
        }
        return eventObject;
    }

    /**
     * Has no PatchProxy check and is read by NetworkErrorInterceptor on each request to decide
     * whether responses are inspected at all.
     */
    public static boolean isActive() {
        return sActivated;
    }

    public static void activate() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6590).isSupported) {
            return;
        }
        // Calls before init and repeat calls are ignored, so this method writes the stored time at
        // most once per process.
        if (sContext == null || sActivated) {
            return;
        }
        Log.d(TAG, "Dynamic check is activated manually");
        sActivated = true;

        SpUtil.setSharedPreferences(KEY_ACTIVE_TIME, System.currentTimeMillis(), sContext);
    }
}
