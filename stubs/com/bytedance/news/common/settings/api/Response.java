// Stand-in for the settings library's fetch result.
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class Response {
    public boolean success;
    public SettingsData settingsData;
    public JSONObject vidInfo;
}
