// Stand-in for the settings library's configuration source, which the app registers in com.ralrino.ServiceRegistry
// and the manager (com.ralrino.ServiceLocator) asks at each fetch.
package com.bytedance.news.common.settings;

import com.ralrino.AppUpdateInfo;

public interface SettingsConfigProvider {
    SettingsConfig getConfig();

    AppUpdateInfo getLazyConfig();
}
