// Routes of the stand-in server for the plugin host: the plugin config server, which offers each plugin the client
// reports at the host's update version when that is newer (plugins follow the host's releases), and the plugin
// packages it names, whose bytes are built from package name and version.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

final class PluginRoutes {
    private static final String PACKAGES = "/api/plugin/package/";

    private PluginRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/plugin/config/v2/", request -> {
            JSONObject local = new JSONObject(request.bodyText());
            int hostVersion = local.optInt("update_version_code");
            JSONArray plugins = local.optJSONArray("plugins");
            JSONArray data = new JSONArray();
            for (int i = 0; plugins != null && i < plugins.length(); i++) {
                String name = plugins.getJSONObject(i).getString("package_name");
                int version = Math.max(plugins.getJSONObject(i).getInt("version_code"), hostVersion);
                data.put(new JSONObject().put("package_name", name).put("version_code", version).put("order", i)
                        .put("url", s.baseUrl() + PACKAGES + name + "/" + version)
                        .put("md5", md5(packageOf(name, version))));
            }
            return new JSONObject().put("data", data).toString();
        });
        s.route(PACKAGES, request -> {
            String[] parts = request.path.substring(PACKAGES.length()).split("/");
            return packageOf(parts[0], Integer.parseInt(parts[1]));
        });
    }

    private static String packageOf(String name, int version) {
        return "{\"package\":\"" + name + "\",\"version\":" + version + "}";
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
