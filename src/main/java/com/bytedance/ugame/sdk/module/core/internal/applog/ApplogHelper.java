/*
 * Implements ITeaAgent by passing each id query, URL parameter request and event straight to the
 * AppLog static methods, with the channel lookup going to PangoLinkChannelUtil. SdkCoreData.init
 * registers an instance with InternalServiceManager, so the results reflect AppLog's state at call
 * time. tryWaitDeviceInit and addCustomHeaders do nothing.
 */
package com.bytedance.ugame.sdk.module.core.internal.applog;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.ugame.framework.module.applog.ITeaAgent;
import com.ralrino.PangoLinkChannelUtil;

import java.util.Map;

import org.json.JSONObject;

public class ApplogHelper implements ITeaAgent {
    @Override
    public void tryWaitDeviceInit() {

    }

    @Override
    public String getServerDeviceId() {
        return AppLog.getDid();
    }

    @Override
    public String getInstallId() {
        return AppLog.getIid();
    }

    @Override
    public void getSSIDs(Map<String, String> ids) {
        // Fills the caller's map in place rather than returning a new one.
        AppLog.getSsidGroup(ids);
    }

    @Override
    public String addCommonParams(String url, boolean fillP) {
        return AppLog.addCommonParams(url, fillP);
    }

    @Override
    public String getPangoLinkChannel(Context context) {
        return PangoLinkChannelUtil.getChannel(context);
    }

    @Override
    public void onEventV3(String event, JSONObject params) {
        AppLog.onEventV3(event, params);
    }

    @Override
    public void addCustomHeaders() {
        // 暂时无需实现
    }
}
