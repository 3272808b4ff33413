/*
 * Reads config.json from the app's assets and splits it into two parts: a typed SdkConfig that
 * Gson maps from the "app" object, and the "channel" object kept as raw JSON text. parseConfig
 * fills a fresh ParsedConfig on each call. The only shared state is the static Gson instance and
 * the redirect field. PatchProxy consults that field first, and when it reports the call as
 * supported, its result is returned instead. When sharing is enabled, the share config gets the
 * top-level appId and an org.json copy of the share keys.
 */
package com.ralrino;

import android.content.Context;
import android.util.Log;

import com.bytedance.ugame.core.SdkConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public final class ConfigParser {
    private static final String TAG = "ConfigParserCommon";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Gson sGson = new Gson();
    private static final String CONFIG_FILE_NAME = "config.json";

    /**
     * Accepts only sdk_type 0 or 1 and throws IllegalArgumentException for any other value.
     * Exceptions while reading or parsing are rethrown as IllegalArgumentException, so a missing or
     * malformed file is reported to the caller.
     */
    public ParsedConfig parseConfig(Context context) throws IllegalArgumentException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6528);
        if (proxy.isSupported) {
            return (ParsedConfig) proxy.result;
        }
        InputStream inputStream = null;
        ParsedConfig parsedConfig = new ParsedConfig();
        try {
            inputStream = context.getAssets().open(CONFIG_FILE_NAME);
            // The buffer is sized from available() and filled by a single read before decoding.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            String json = new String(buffer, "UTF-8");
            JsonParser jsonParser = new JsonParser();
            // If the top-level JSON is not an object, this cast throws ClassCastException, which
            // the catch below rethrows as IllegalArgumentException.
            JsonObject jsonObject = (JsonObject) jsonParser.parse(json);
            JsonObject appObject = jsonObject.getAsJsonObject("app");
            // A missing "app" object makes Gson return null here, so the sdkType read below throws
            // and is reported as a parse failure.
            parsedConfig.sdkConfig = sGson.fromJson(appObject, SdkConfig.class);
            // Type 1 gets an empty channel object. Any other type reads "channel", and if it is
            // missing, parsing fails.
            if (parsedConfig.sdkConfig.sdkType == 1) {
                Log.i(TAG, "sdk_type is multiface");
                parsedConfig.channelConfig = "{}";
            } else {
                Log.i(TAG, "sdk_type is union");
                // The channel object is turned back into a JSON string, so callers get text rather
                // than a tree.
                parsedConfig.channelConfig = jsonObject.getAsJsonObject("channel").toString();
            }
            // The appId is copied onto the share config only when sharing is enabled; if "share"
            // or "share_keys" is absent, keys keeps whatever Gson mapped.
            if (parsedConfig.sdkConfig != null && parsedConfig.sdkConfig.shareConfig != null && parsedConfig.sdkConfig.shareConfig.enable) {
                parsedConfig.sdkConfig.shareConfig.appId = parsedConfig.sdkConfig.appId;
                JsonObject shareObject = appObject.getAsJsonObject("share");
                if (shareObject != null) {
                    JsonObject shareKeys = shareObject.getAsJsonObject("share_keys");
                    if (shareKeys != null) {
                        parsedConfig.sdkConfig.shareConfig.keys = new JSONObject(shareKeys.toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The original exception is kept as the cause, so the real parse error stays visible.
            throw new IllegalArgumentException("config.json could not be parsed", e);
        } finally {
            // The stream is closed on both success and failure; a failing close is only printed
            // and does not replace the result or the thrown exception.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Example: sdk_type 2 takes the union branch, so it still needs a "channel" object, then
        // passes parsing and is rejected here.
        if (parsedConfig.sdkConfig.sdkType == 0 || parsedConfig.sdkConfig.sdkType == 1) {
            return parsedConfig;
        }
        throw new IllegalArgumentException("config.json sdk_type is incorrect type");
    }

    /**
     * This is a non-static inner class, so code outside ConfigParser must create it through a
     * parser instance.
     */
    public class ParsedConfig {
        /**
         * Holds JSON text: "{}" for sdk_type 1, otherwise the serialized "channel" object.
         */
        public String channelConfig;
        public SdkConfig sdkConfig;

        public ParsedConfig() {
        }
    }
}
