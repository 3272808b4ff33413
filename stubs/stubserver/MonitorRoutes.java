// Stand-in for the monitor, log-upload and patch servers: the monitor collect endpoint counts the reported logs,
// the file upload endpoint answers the size it got, and the patch config lists the patches it knows.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MonitorRoutes {
    /** Patch files by name, as a test or run publishes them: each is served under /patch/<name>. */
    public static final Map<String, String> PATCHES = new ConcurrentHashMap<>();

    private MonitorRoutes() {
    }

    static void register(StubServer s) {
        s.route("/monitor/collect/", request -> {
            if (request.path.endsWith("/hot_log")) {
                return new JSONObject().put("message", "success").put("size", request.body.length).toString();
            }
            JSONObject report = new JSONObject(request.bodyText());
            int logs = 0;
            for (String key : new String[]{"data", "count", "timer"}) {
                JSONArray array = report.optJSONArray(key);
                logs += array == null ? 0 : array.length();
            }
            boolean ok = report.has("header") && logs > 0;
            return new JSONObject().put("message", ok ? "success" : "bad report").put("logs", logs).toString();
        });
        s.route("/patch/config", request -> {
            JSONArray patches = new JSONArray();
            for (String name : PATCHES.keySet()) {
                byte[] digest = MessageDigest.getInstance("MD5").digest(PATCHES.get(name).getBytes(StandardCharsets.UTF_8));
                patches.put(new JSONObject().put("url", "https://patch.example/patch/" + name)
                        .put("md5", String.format("%032x", new BigInteger(1, digest))).put("offline", false));
            }
            return new JSONObject().put("data", new JSONObject().put("patch", patches)).toString();
        });
        s.route("/patch/", request -> PATCHES.getOrDefault(request.path.substring("/patch/".length()), ""));
    }
}
