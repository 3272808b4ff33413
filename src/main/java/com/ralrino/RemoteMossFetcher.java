/*
 * Runs on its own thread to fetch remote patch configuration: run posts a JSON request to the
 * config URL, reads the patch array from the reply's data object and hands it to the FetchListener
 * twice, first as raw JSON text and then, through handleRemoteData, as a list of MossConfig
 * entries. An attempt that throws is logged and retried, up to two attempts in all; no network or
 * an empty reply ends the thread without retrying.
 */
package com.ralrino;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteMossFetcher extends Thread {
    private static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";
    /**
     * Passed as the first argument of every post call; 32 * 1024 * 1024 is 33554432 bytes.
     */
    private static final int MAX_RESPONSE_BYTES = 32 * 1024 * 1024;
    private static final int MAX_RETRIES = 2;

    private FetchListener listener;

    RemoteMossFetcher(FetchListener listener) {
        super("RemoteMossFetcher");
        this.listener = listener;
    }

    public void run() {
        int retries = 0;
        // Counts attempts, not retries: with MAX_RETRIES at 2 the body runs at most twice, and
        // success breaks out after the first.
        while (retries < MAX_RETRIES) {
            try {
                if (!NetworkUtils.isNetworkAvailable(
                        SdkEnvironment.getInstance().getApplication()))
                    return;
                // The request body is {"patch":[],"debug":0}, with debug set to 1 when the app is
                // debuggable.
                JSONObject jSONObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jSONObject.put(RemoteConfigKeys.KEY_PATCH, jsonArray);
                int i = isDebuggable() ? 1 : 0;
                jSONObject.put(RemoteConfigKeys.KEY_DEBUG, i);
                String str = MossUrls.getConfigUrl();
                str = SdkEnvironment.getInstance().getNetworkClient().post(
                        MAX_RESPONSE_BYTES,
                        str, jSONObject.toString().getBytes(), JSON_CONTENT_TYPE);
                Log.d(LogConfig.TAG, "server response " + str);
                if (ResponseChecker.isEmpty(str))
                    return;
                // getJSONObject throws if the reply lacks a data object, which leads to the catch
                // and another attempt; a missing patch array instead yields null and ends the run
                // with no callbacks.
                jSONObject = (new JSONObject(str)).getJSONObject(RemoteConfigKeys.DATA);
                jsonArray = jSONObject.optJSONArray(RemoteConfigKeys.KEY_PATCH);
                if (listener != null && jsonArray != null)
                    listener.onPatchJson(jsonArray.toString());
                handleRemoteData(jsonArray);
                break;
            } catch (Throwable throwable) {
                // Any throwable, including one thrown from a listener callback, lands here and the
                // loop tries once more.
                Log.e(LogConfig.TAG, "get remote moss config failed: ", throwable);
            }
            retries++;
        }
    }

    private boolean isDebuggable() {
        boolean bool = false;
        try {
            if ((SdkEnvironment.getInstance().getApplication()
                    .getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                bool = true;
            return bool;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Builds one MossConfig per online item from the client's default type, the encoded URL list
     * and the md5, and reports the list to the listener even when it is empty.
     */
    private void handleRemoteData(JSONArray jsonArray) {
        if (SdkEnvironment.getInstance().getApplication() == null)
            return;
        if (jsonArray == null)
            return;
        List<MossConfig> mossConfigList = new ArrayList<MossConfig>();
        if (jsonArray.length() > 0) {
            int i = 0;
            while (i < jsonArray.length()) {
                try {
                    JSONObject item = jsonArray.getJSONObject(i);
                    // Offline items are skipped; a malformed item throws inside the try and is
                    // only logged, so later items are still parsed.
                    if (item != null && !item.optBoolean(RemoteConfigKeys.KEY_OFFLINE)) {
                        String str1 = item.optString(RemoteConfigKeys.URL);
                        String md5 = item.optString(RemoteConfigKeys.MD5);
                        JSONArray backupUrls = item.optJSONArray(RemoteConfigKeys.KEY_BACKUP_URLS);
                        // primary url first, followed by the backup urls
                        JSONArray urls = new JSONArray();
                        urls.put(str1);
                        if (backupUrls != null && backupUrls.length() > 0) {
                            int j = 0;
                            while (j < backupUrls.length()) {
                                urls.put(backupUrls.get(j));
                                j++;
                            }
                        }
                        // The URL list travels as URL-encoded JSON text: url "a" with backup urls
                        // ["b"] becomes ["a","b"] and then %5B%22a%22%2C%22b%22%5D.
                        str1 = URLEncoder.encode(urls.toString(), "UTF-8");
                        mossConfigList.add(new MossConfig(
                                SdkEnvironment.getInstance().getNetworkClient().getDefaultType(), str1, md5));
                    }
                } catch (Exception exception) {
                    Log.e(LogConfig.TAG, "parse handleRemoteData json failed.", exception);
                }
                i++;
            }
        }

        if (this.listener != null) {
            this.listener.onMossItems(mossConfigList);
        }
    }

    public interface FetchListener {
        void onPatchJson(String json);

        void onMossItems(List<MossConfig> list);
    }
}
