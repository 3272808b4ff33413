package com.bytedance.ugame.module.daemon.impl.settings

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.ralrino.ConfigOption
import com.ralrino.DaemonConfig
import com.ralrino.DefaultTypeConverter
import com.ralrino.SettingsDefinition
import com.ralrino.TypeConverter

/**
 * DefaultTypeConverter turns the string stored under mira_settings into a DaemonConfig; the value
 * is null when nothing is stored.
 */
@SettingsDefinition(settingsKey = "mira_settings")
interface IMiraSettings : ISettings {

    @get:TypeConverter(DefaultTypeConverter::class)
    @get:ConfigOption(
        key = "mira_settings",
        type = "settings_owner", group = "mira hook相关配置"
    )
    val miraSettings: DaemonConfig?
}
