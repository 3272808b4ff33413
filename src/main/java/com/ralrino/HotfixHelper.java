/*
 * Sets up patch fetching. initHotfix builds a PatchHost and a PatchCallback, hands both to the
 * SdkEnvironment singleton, and starts hourly polling plus an immediate fetch. The host supplies
 * the SDK version, the application, a cache directory name and a request method. The callback only
 * logs under the gsdk_hotfix tag. The request method adds device, channel, app and version details
 * as query parameters. It reads the device id from AppLogContext and the channel from the parsed
 * config, so initHotfix needs a ParsedConfig from ConfigParser. Most methods first defer to
 * PatchProxy and return its result when the call is supported.
 */
package com.ralrino;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.ugame.framework.module.applog.AppLogContext;
import com.bytedance.ugame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ugame.sdk.module.core.internal.SdkCoreData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import timber.log.Timber;

public class HotfixHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent as the aid query parameter of each patch request.
     */
    private static int aid = 17810;

    // Cuts off any suffix after '-' or '_' and removes the dots.
    private static String normalizeVersion(String v) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 6529);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (v.contains("-")) {
            v = v.substring(0, v.indexOf("-"));
        } else if (v.contains("_")) {
            v = v.substring(0, v.indexOf("_"));
        }
        return v.replaceAll("\\.", "");
    }

    public static void initHotfix(final Context context, final ConfigParser.ParsedConfig parsedConfig) {
        // Returns without registering anything when a patch handles the call or either argument is
        // null, so no polling starts in those cases.
        if (PatchProxy.proxy(new Object[]{context, parsedConfig}, null, changeQuickRedirect, true, 6530).isSupported || context == null || parsedConfig == null) {
            return;
        }
        // The anonymous host captures context and parsedConfig and reads them again on each
        // request, not only during init.
        PatchHost sdkEnvironmentImpl = new PatchHost() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @NonNull
            public String getSdkVersion() {
                return GameSdkConfig.SDK_VERSION;
            }

            @Override
            @NonNull
            public Application getApplication() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6534);
                if (proxy.isSupported) {
                    return (Application) proxy.result;
                }
                // Casts the stored app context to Application, which throws ClassCastException if
                // that context is not an Application.
                return (Application) SdkCoreData.getInstance().getAppContext();
            }

            @Override
            @Nullable
            public String request(int type, @NonNull String url, @NonNull byte[] body, @NonNull String contentType) throws Exception {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type), url, body, contentType}, this, changeQuickRedirect, false, 6535);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                // Returns null without sending anything until the core config has a non-empty
                // appId and a device id is available.
                if (SdkCoreData.getInstance().getConfig() == null || TextUtils.isEmpty(SdkCoreData.getInstance().getConfig().appId) || TextUtils.isEmpty(HotfixHelper.getDeviceID(context))) {
                    return null;
                }
                String fullUrl = (((((((((url + "?device_id=" + HotfixHelper.getDeviceID(context)) + "&channel=" + HotfixHelper.getChannel(context, parsedConfig)) + "&aid=" + HotfixHelper.aid) + "&haid=" + SdkCoreData.getInstance().getConfig().appId) + "&version_code=" + HotfixHelper.normalizeVersion(GameSdkConfig.SDK_VERSION)) + "&device_platform=android") + "&os_api=" + Build.VERSION.SDK_INT) + "&os_version=" + Build.VERSION.RELEASE) + "&update_version_code=" + HotfixHelper.normalizeVersion(GameSdkConfig.SDK_VERSION)) + "&gsdk_version=" + GameSdkConfig.SDK_VERSION;
                HttpRequest request = new HttpRequest.Builder().url(fullUrl).header("Content-Type", contentType).post(HttpBody.create(HttpMediaType.parse(contentType), "{}")).build();
                // Runs on the calling thread and returns the whole response body as a string; any
                // exception from the call reaches the caller, as the method declares.
                return new HttpClient.Builder().build().newCall(request).execute().body().string();
            }

            @Override
            @Nullable
            public String getPatchDirName() {
                return "cachepatch";
            }
        };
        PatchCallback pullPatchCallback = new PatchCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPatchFetched(boolean success, Patch patch) {
                // The boolean goes into PatchProxy's argument array boxed as a Byte, 1 for true
                // and 0 for false.
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), patch}, this, changeQuickRedirect, false, 6536).isSupported) {
                    return;
                }
                if (success) {
                    Timber.tag("gsdk_hotfix").d("get patch success", new Object[0]);
                } else {
                    Timber.tag("gsdk_hotfix").d("get patch fail", new Object[0]);
                }
            }

            @Override
            public void onPatchProcessFail(String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 6537).isSupported) {
                    return;
                }
                Timber.tag("gsdk_hotfix").e("patch process fail = " + message, new Object[0]);
            }

            @Override
            public void onPatchState(int state, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(state), message}, this, changeQuickRedirect, false, 6538).isSupported) {
                    return;
                }
                // States 0, 1 and 2 are logged as download start, progress and failure; any other
                // state returns without logging.
                switch (state) {
                    case 0:
                        Timber.tag("gsdk_hotfix").d("start download patch", new Object[0]);
                        return;
                    case 1:
                        Timber.tag("gsdk_hotfix").d("during download patch", new Object[0]);
                        return;
                    case 2:
                        Timber.tag("gsdk_hotfix").d("fail download patch", new Object[0]);
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void onPatchInfo(String info) {
                if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 6539).isSupported) {
                    return;
                }
                Timber.tag("gsdk_hotfix").d("patch info = " + info, new Object[0]);
            }
        };
        // Host and callback are registered first; then the interval is set, polling starts, and a
        // first fetch runs at once rather than waiting for the first poll.
        SdkEnvironment.getInstance().init(sdkEnvironmentImpl, pullPatchCallback);
        // 3600000 ms is one hour between polls.
        SdkEnvironment.getInstance().setPollInterval(3600000L);
        SdkEnvironment.getInstance().startPolling();
        SdkEnvironment.getInstance().fetchPatch();
    }

    public static String getDeviceID(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6531);
        // The device id may be empty, and request treats an empty id as not ready.
        return proxy.isSupported ? (String) proxy.result : AppLogContext.getInstance().getServerDeviceId();
    }

    public static String getChannel(Context context, ConfigParser.ParsedConfig parsedConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, parsedConfig}, null, changeQuickRedirect, true, 6532);
        // Reads the channel from the parsed SdkConfig, so parsedConfig and its sdkConfig must be
        // non-null here.
        return proxy.isSupported ? (String) proxy.result : parsedConfig.sdkConfig.getChannelOp();
    }
}
