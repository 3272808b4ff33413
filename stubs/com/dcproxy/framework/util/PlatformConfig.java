// Stand-in for the aggregator's (dcproxy) platform config: the values of the game's assets/platform_config.json
// (a JSON object), read once.
package com.dcproxy.framework.util;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class PlatformConfig {
    private static final PlatformConfig sInstance = new PlatformConfig();

    private JSONObject values;

    private PlatformConfig() {
    }

    public static PlatformConfig getInstance() {
        return sInstance;
    }

    public synchronized String getData(String key, String defaultValue) {
        if (values == null) {
            values = new JSONObject();
            try (InputStream in = x.app().getAssets().open("platform_config.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                values = new JSONObject(out.toString("UTF-8"));
            } catch (Exception e) {
                DcLogUtil.e("PlatformConfig", "no platform_config.json: " + e);
            }
        }
        return values.optString(key, defaultValue);
    }
}
