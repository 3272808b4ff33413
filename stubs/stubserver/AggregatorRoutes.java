// Stand-in for the aggregator's (dcproxy) server: the login check of a channel token and the order for a channel
// payment. Each answer is {state, msg, data} built from the posted form: state 1 with data, or state 0 with msg
// when a required field is missing.
package stubserver;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class AggregatorRoutes {
    private static final AtomicLong ORDERS = new AtomicLong();

    private AggregatorRoutes() {
    }

    static void register(StubServer s) {
        // The channel's access token names the user: the same token gives the same user.
        s.route("/api/sdk/authlogin", request -> {
            String accessToken = StubServer.parseQuery(request.bodyText()).get("accessToken");
            if (accessToken == null || accessToken.isEmpty()) {
                return refuse("accessToken is required");
            }
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(accessToken.getBytes(StandardCharsets.UTF_8));
            long user = 0;
            for (int i = 0; i < 6; i++) {
                user = user << 8 | (digest[i] & 0xff);
            }
            String userId = String.valueOf(user);
            return ok(new JSONObject()
                    .put("user_id", userId)
                    .put("token", "jysl_" + Long.toHexString(user) + "_" + System.currentTimeMillis())
                    .put("openid", "open_" + userId)
                    .put("username", "player_" + userId));
        });
        s.route("/api/sdk/payorder", request -> {
            Map<String, String> form = StubServer.parseQuery(request.bodyText());
            for (String field : new String[]{"user_id", "game_id", "product_id", "price"}) {
                if (form.get(field) == null || form.get(field).isEmpty()) {
                    return refuse(field + " is required");
                }
            }
            String orderId = form.get("game_id") + "_" + form.get("user_id") + "_" + ORDERS.incrementAndGet();
            return ok(new JSONObject().put("orderId", orderId).put("payType", 1)
                    .put("price", form.get("price")).put("product_id", form.get("product_id")));
        });
        s.route("/api/sdk/event", request -> ok(new JSONObject(StubServer.parseQuery(request.bodyText()))));
    }

    private static String ok(JSONObject data) throws Exception {
        return new JSONObject().put("state", 1).put("msg", "").put("data", data).toString();
    }

    private static String refuse(String msg) throws Exception {
        return new JSONObject().put("state", 0).put("msg", msg).toString();
    }
}
