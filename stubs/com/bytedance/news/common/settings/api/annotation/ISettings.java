// Stand-in for the settings library's contract of a settings class: it takes each fetched SettingsData, or null to
// catch up from the data kept since the last fetch.
package com.bytedance.news.common.settings.api.annotation;

import com.bytedance.news.common.settings.api.SettingsData;

public interface ISettings {
    void updateSettings(SettingsData settingsData);
}
