/*
 * Declares three configurations under the settings key union_sdk_config. Each is stored as a JSON
 * string and converted by DefaultTypeConverter into its config type.
 */
package com.bytedance.ugame.module.abtest.impl;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.ugame.module.abtest.api.CustomerServiceConfig;
import com.bytedance.ugame.module.abtest.api.PayConfig;
import com.bytedance.ugame.module.abtest.api.WebViewConfig;
import com.ralrino.ConfigOption;
import com.ralrino.DefaultTypeConverter;
import com.ralrino.SettingsDefinition;
import com.ralrino.TypeConverter;

// 唯一标识
@SettingsDefinition(settingsKey = "union_sdk_config")
public interface UnionSdkSettings extends ISettings {

    /**
     * The key in ConfigOption is the same string the implementation uses for storage lookups,
     * exposure marking and update parsing, so renaming it on one side alone leaves the getter
     * reading a key that is never written.
     */
    @TypeConverter(DefaultTypeConverter.class)
    @ConfigOption(
            key = "webview_config",
            desc = "webView的相关配置",
            owner = "sample_owner",
            note = ""
    )
    WebViewConfig webViewConfig();


    @TypeConverter(DefaultTypeConverter.class)
    @ConfigOption(
            key = "pay_config",
            desc = "支付相关配置",
            owner = "sample_owner",
            note = ""
    )
    PayConfig payConfig();

    @TypeConverter(DefaultTypeConverter.class)
    @ConfigOption(
            key = "customer_service_config",
            desc = "客服相关配置",
            owner = "sample_owner",
            note = ""
    )
    CustomerServiceConfig customerServiceConfig();
}
