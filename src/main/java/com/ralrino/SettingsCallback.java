/*
 * Single-method callback that receives a settings JSON object.
 */
package com.ralrino;

import org.json.JSONObject;

public interface SettingsCallback {
    void onSettings(JSONObject settings);
}
