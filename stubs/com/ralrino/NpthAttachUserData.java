// Stand-in for the maker's crash library (npth): user data attached to reports: custom parameters and the
// versions of the installed plugins.
package com.ralrino;

import java.util.HashMap;
import java.util.Map;

public class NpthAttachUserData {
    public final Map<String, String> customParams = new HashMap<>();
    public HashMap<String, Integer> pluginVersion = new HashMap<>();

    public Map<String, Object> getUserData(CrashType type) {
        Map<String, Object> data = new HashMap<String, Object>(customParams);
        if (pluginVersion != null) {
            data.put("plugin_version", new HashMap<>(pluginVersion));
        }
        return data;
    }
}
