/*
 * Contract for device identifiers, request decoration and event reporting that AppLogContext
 * forwards to; getSSIDs fills the caller's map rather than returning one.
 */
package com.bytedance.ugame.framework.module.applog;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public interface ITeaAgent {
    String getServerDeviceId();
    String getInstallId();
    void getSSIDs(Map<String, String> result);
    void tryWaitDeviceInit();
    String addCommonParams(String url, boolean post);
    void addCustomHeaders();
    String getPangoLinkChannel(Context context);
    void onEventV3(String event, JSONObject params);
}
