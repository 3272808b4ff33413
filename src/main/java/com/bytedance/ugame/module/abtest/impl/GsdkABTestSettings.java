package com.bytedance.ugame.module.abtest.impl;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.ralrino.SettingsDefinition;

/**
 * In the implementation, register keeps the first default for a key, and getValue prefers a stored
 * server value over that default.
 */
@SettingsDefinition(settingsKey = "Gsdk_ab")
public interface GsdkABTestSettings extends ISettings {


    /**
     * 注册AB实验
     *
     * @param key     实验Key
     * @param desc    实验描述
     * @param extra   附加数据
     * @param value   实验默认值
     *
     * @return 实验是否注册成功,如果出现重复注册返回false
     */
    boolean register(String key, String desc, String extra, String value);

    /**
     * 获取命中实验的值
     *
     * @param key 实验Key
     * @return 实验值
     */
    String getValue(String key);
}
