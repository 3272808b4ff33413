// Routes of the stand-in server for the network layer and event logging: the log server that AppLog sends each
// event to, and an echo that answers any request with what it received (method, path, query, body).
package stubserver;

import org.json.JSONObject;

final class NetworkRoutes {
    private NetworkRoutes() {
    }

    static void register(StubServer s) {
        s.route("/service/2/app_log/", request -> new JSONObject()
                .put("message", "success")
                .put("event", new JSONObject(request.bodyText()).optString("event"))
                .put("device_id", request.query.get("device_id")).toString());
        s.route("/echo/", request -> new JSONObject()
                .put("method", request.method)
                .put("path", request.path)
                .put("query", new JSONObject(request.query))
                .put("body", request.bodyText()).toString());
    }
}
