// Stand-in for the settings server (UpdateSettingsApi): answers the settings of the requesting user. The experiments
// put the user in a variant by its open id; the web pages of the host that was asked are the bridges' safe domain.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

final class SettingsRoutes {
    private SettingsRoutes() {
    }

    static void register(StubServer s) {
        s.route("/union_sdk/settings", SettingsRoutes::settings);
    }

    private static String settings(StubServer.Request request) throws Exception {
        String openId = request.query.getOrDefault("open_id", "");
        int variant = Math.floorMod(openId.hashCode(), 2);
        String host = String.valueOf(request.header("Host")).replaceFirst(":\\d+$", "");
        JSONObject settings = new JSONObject()
                .put("webview_config", new JSONObject().put("safeDomain", new JSONArray().put(host)))
                .put("pay_config", new JSONObject().put("pay_config", new JSONObject()
                        .put("use_new_pay", variant)
                        .put("alipay_method", 0)
                        .put("available_pay_channel", new JSONArray().put(new JSONObject().put("pay_channel", 1).put("pay_subway", variant)))))
                .put("customer_service_config", new JSONObject()
                        .put("contract_email", "support@" + host)
                        .put("online_service_time", "created " + request.query.getOrDefault("create_time", "")))
                .put("mira_settings", new JSONObject().put("is_active", !openId.isEmpty()).put("is_toast_hint", false).put("time_interval", 60 + variant))
                .put("sdk_monitor", variant == 0 ? "true" : "false");
        JSONObject vidInfo = new JSONObject().put("sdk_monitor", request.query.getOrDefault("sdk_name", "") + "_v" + variant);
        return new JSONObject().put("message", "success")
                .put("data", new JSONObject().put("settings", settings).put("vid_info", vidInfo)).toString();
    }
}
