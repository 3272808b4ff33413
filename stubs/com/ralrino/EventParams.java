// Stand-in for the maker's crash library (npth): one report, sent as JSON.
package com.ralrino;

import org.json.JSONException;
import org.json.JSONObject;

public class EventParams {
    final JSONObject json = new JSONObject();

    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setEvent(ReportEvent event) {
        put("header", event.json);
    }
}
