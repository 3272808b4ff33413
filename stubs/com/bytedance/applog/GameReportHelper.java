// Stand-in for the maker's analytics SDK (AppLog): the game's standard events, each sent through AppLog.onEventV3.
package com.bytedance.applog;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameReportHelper {
    private GameReportHelper() {
    }

    private static void send(String event, Object... keyValues) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                params.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        AppLog.onEventV3(event, params);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        send("log_in", "method", method, "is_success", isSuccess ? "yes" : "no");
    }

    public static void onEventCheckOut(String contentType, String contentName, String contentId, int contentNumber,
                                       boolean isVirtualCurrency, String virtualCurrency, String currency,
                                       boolean isSuccess, int currencyAmount) {
        send("purchase", "content_type", contentType, "content_name", contentName, "content_id", contentId,
                "content_num", contentNumber, "is_virtual_currency", isVirtualCurrency ? "yes" : "no",
                "virtual_currency", virtualCurrency, "currency", currency, "is_success", isSuccess ? "yes" : "no",
                "currency_amount", currencyAmount);
    }

    public static void onEventCreateGameRole(String roleId) {
        send("create_gamerole", "gamerole_id", roleId);
    }

    public static void onEventUpdateLevel(int level) {
        send("update_level", "level", level);
    }
}
