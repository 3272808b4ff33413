// Stand-in for the HIO analytics SDK: after init with the game's app id and token it records each event with its
// values, the app id and the device's OAID (getEventRecord()); it does not send them anywhere.
package com.hio.sdk;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HIOSDK {
    /** Gives the SDK the device's OAID. */
    public interface OaidSupport {
        String getOaid();
    }

    private static final HIOSDK sInstance = new HIOSDK();

    private final List<JSONObject> events = new ArrayList<>();
    private boolean logEnable;
    private String appId;
    private OaidSupport oaidSupport;

    private HIOSDK() {
    }

    public static HIOSDK getInstance() {
        return sInstance;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public void init(Activity activity, String appId, String token, OaidSupport oaidSupport) {
        this.appId = appId;
        this.oaidSupport = oaidSupport;
    }

    public synchronized void onEvent(String name, HashMap<String, Object> values) {
        if (appId == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("event", name).put("app_id", appId).put("oaid", oaidSupport.getOaid());
            for (Map.Entry<String, Object> e : values.entrySet()) {
                event.put(e.getKey(), e.getValue());
            }
        } catch (Exception ignored) {
        }
        events.add(event);
        if (logEnable) {
            Log.d("HIOSDK", event.toString());
        }
    }

    /** The events recorded so far, oldest first. */
    public synchronized List<JSONObject> getEventRecord() {
        return new ArrayList<>(events);
    }
}
