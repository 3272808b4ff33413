// Routes of the stand-in server for crash reports (the crash library's upload URLs) and the location library's
// uploads. Each answers with what it understood of the report it received.
package stubserver;

import org.json.JSONObject;

final class CrashRoutes {
    private CrashRoutes() {
    }

    static void register(StubServer s) {
        s.route("/monitor/collect/c/", request -> {
            JSONObject report = new JSONObject(request.bodyText());
            return new JSONObject()
                    .put("message", "success")
                    .put("kind", request.path.substring("/monitor/collect/c/".length()))
                    .put("crash_type", report.optString("crash_type"))
                    .put("aid", report.optJSONObject("header") == null ? 0 : report.getJSONObject("header").optInt("aid"))
                    .toString();
        });
        s.route("/location/upload/", request -> new JSONObject()
                .put("message", "success")
                .put("fields", new JSONObject(request.bodyText()).names())
                .toString());
    }
}
