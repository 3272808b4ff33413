/*
 * Told with the new SettingsData after ServiceLocator stores a successful settings fetch.
 */
package com.ralrino;

import com.bytedance.news.common.settings.api.SettingsData;

public interface SettingsListener {
    void onSettingsChanged(SettingsData settingsData);
}
