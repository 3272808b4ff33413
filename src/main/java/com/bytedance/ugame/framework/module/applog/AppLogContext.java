/*
 * Process-wide facade that forwards device identifiers, request decoration and event reporting to
 * an ITeaAgent looked up from InternalServiceManager. The agent is fetched lazily and cached in
 * one field. Every method first offers the call to the Robust patch proxy, then delegates only if
 * an agent exists. With no agent registered, string getters return null (an empty string for the
 * channel) and void methods do nothing, so callers must tolerate missing values.
 */
package com.bytedance.ugame.framework.module.applog;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

public class AppLogContext implements ITeaAgent {

    private static AppLogContext sInstance;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until a lookup returns an agent, so each call retries the lookup until one is
     * registered.
     */
    private ITeaAgent teaAgent;

    /**
     * Tries the lookup once up front; a failed lookup is not final because getTeaAgent retries on
     * later calls.
     */
    private AppLogContext() {
        getTeaAgent();
    }

    private ITeaAgent getTeaAgent() {
        // When the proxy reports the call as handled, its result replaces the method body; every
        // method here opens with this check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6566);
        if (result.isSupported) {
            return (ITeaAgent) result.result;
        }
        if (teaAgent == null) {
            teaAgent = InternalServiceManager.getInstance().getApiService(ITeaAgent.class);
        }
        return teaAgent;
    }


    public static AppLogContext getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6567);
        if (result.isSupported) {
            return (AppLogContext) result.result;
        }
        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner test stops two threads that both saw null from each building one.
        if (sInstance == null) {
            synchronized (AppLogContext.class) {
                if (sInstance == null) {
                    sInstance = new AppLogContext();
                }
            }
        }
        return sInstance;
    }


    @Override
    public String getServerDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6568);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Once the first getTeaAgent call returns an agent the field is cached, so the second call
        // returns that same agent.
        return getTeaAgent() != null ? getTeaAgent().getServerDeviceId() : null;
    }

    @Override
    public String getInstallId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6569);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getTeaAgent() != null ? getTeaAgent().getInstallId() : null;
    }

    /**
     * The agent fills the caller's map in place; with no agent the map is left unchanged.
     */
    @Override
    public void getSSIDs(Map<String, String> result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6570).isSupported) {
            return;
        }
        if (getTeaAgent() != null) {
            getTeaAgent().getSSIDs(result);
        }
    }

    @Override
    public void tryWaitDeviceInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6571).isSupported) {
            return;
        }
        if (getTeaAgent() != null) {
            getTeaAgent().tryWaitDeviceInit();
        }
    }

    @Override
    public String addCommonParams(String url, boolean post) {
        // The boolean is handed to the proxy boxed as a Byte, 1 for true and 0 for false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, new Byte(post ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 6572);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getTeaAgent() != null ? getTeaAgent().addCommonParams(url, post) : null;
    }

    @Override
    public void addCustomHeaders() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6573).isSupported) {
            return;
        }
        if (getTeaAgent() != null) {
            getTeaAgent().addCustomHeaders();
        }
    }

    @Override
    public String getPangoLinkChannel(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6574);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unlike the other getters, this one falls back to an empty string rather than null when
        // no agent is registered.
        return getTeaAgent() != null ? getTeaAgent().getPangoLinkChannel(context) : "";
    }

    @Override
    public void onEventV3(String event, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{event, params}, this, changeQuickRedirect, false, 6575).isSupported) {
            return;
        }
        if (getTeaAgent() != null) {
            getTeaAgent().onEventV3(event, params);
        }
    }
}
