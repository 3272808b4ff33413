// Stand-in for the settings library's data: the app settings as JSON, and a token that changes when they change.
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class SettingsData {
    private final JSONObject appSettings;
    private final JSONObject userSettings;

    public SettingsData(JSONObject appSettings, JSONObject userSettings) {
        this.appSettings = appSettings;
        this.userSettings = userSettings;
    }

    public JSONObject getAppSettings() {
        return appSettings;
    }

    /** Derived from the content, so the same settings give the same token. */
    public String getToken() {
        return Integer.toHexString(String.valueOf(appSettings).hashCode() * 31 + String.valueOf(userSettings).hashCode());
    }
}
