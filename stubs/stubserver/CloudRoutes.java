// Stand-in for the game's API server, login config part: CloudApi.requestCloud. It answers the config of the game
// named by the request's aid, with the agreement pages on this server for that game and device. A game is
// stand-alone (game_type 1) once setStandAlone names it; otherwise it is an online game (game_type 0).
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudRoutes {
    private static final Map<String, Boolean> STAND_ALONE = new ConcurrentHashMap<>();

    private CloudRoutes() {
    }

    public static void setStandAlone(String aid, boolean standAlone) {
        STAND_ALONE.put(aid, standAlone);
    }

    static void register(StubServer s) {
        s.route("/gsdk/account/cloud_config", request -> {
            String aid = request.query.get("aid");
            String did = request.query.get("device_id");
            if (aid == null || did == null) {
                throw new IllegalArgumentException("aid and device_id are required");
            }
            String page = s.baseUrl() + "/agreement/%s.html?aid=" + aid + "&device_id=" + did;
            JSONObject data = new JSONObject()
                    .put("logo_url", s.baseUrl() + "/logo/" + aid + ".png")
                    .put("protocol_url", String.format(page, "user"))
                    .put("policy_url", String.format(page, "privacy"))
                    .put("protocol_check", true)
                    .put("login_list", new JSONArray().put(1).put(3).put(4))
                    .put("game_type", Boolean.TRUE.equals(STAND_ALONE.get(aid)) ? 1 : 0)
                    .put("show_fast", false)
                    .put("business_label", "game_" + aid)
                    .put("pangolin_info", new JSONObject().put("app_id", Integer.parseInt(aid)).toString());
            return new JSONObject().put("data", data).toString();
        });
    }
}
