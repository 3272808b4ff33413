/*
 * Implements UnionSdkSettings by reading three JSON-valued configs (webview, pay and customer
 * service) from a PreferenceEditor and decoding them with Gson into typed objects. Each getter
 * marks its key as exposed and returns the copy held in mCachedSettings if one exists. Otherwise
 * it parses the stored string and caches the result only when parsing gave a non-null object.
 * updateSettings writes new strings for whichever of the three keys the settings JSON contains and
 * drops their cached objects, so the next getter call reparses them. When storage is null, the
 * getters return null and updateSettings stores no values.
 */
package com.bytedance.ugame.module.abtest.impl;

import android.support.annotation.Nullable;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.services.apm.api.IEnsure;
import com.bytedance.ugame.module.abtest.api.CustomerServiceConfig;
import com.bytedance.ugame.module.abtest.api.PayConfig;
import com.bytedance.ugame.module.abtest.api.WebViewConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralrino.PreferenceEditor;
import com.ralrino.ServiceRegistry;
import com.ralrino.GlobalContext;
import com.ralrino.InstanceCreator;
import com.ralrino.ExposedManager;
import com.ralrino.SettingsDataCache;
import com.ralrino.SettingsLocalStore;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class UnionSdkSettings$$Impl implements UnionSdkSettings {
    private static final Gson GSON;
    private final ConcurrentHashMap<String, Object> mStickySettings;
    private final ConcurrentHashMap<String, Object> mTransientSettings;
    /**
     * Decoded config objects by key. The getters fill it lazily, updateSettings clears it key by
     * key, and only non-null results are ever put.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings;
    private final InstanceCreator mInstanceCreator;
    private PreferenceEditor mStorage;
    private ExposedManager mExposedManager;
    /**
     * Error reporter taken from ServiceRegistry; it may be null, so every use is guarded.
     */
    private IEnsure iEnsure;
    private static final int VERSION = -1109951804;
    public static ChangeQuickRedirect changeQuickRedirect;

    public UnionSdkSettings$$Impl(PreferenceEditor storage) {
        this.mStickySettings = new ConcurrentHashMap();
        this.mTransientSettings = new ConcurrentHashMap();
        this.mCachedSettings = new ConcurrentHashMap();
        this.mInstanceCreator = new InstanceCreator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> T create(Class<T> tc) {
                return null;
            }
        };
        this.mStorage = storage;
        this.mExposedManager = ExposedManager.getInstance(GlobalContext.getContext());
        this.iEnsure = (IEnsure) ServiceRegistry.getService(IEnsure.class);
    }

    @Override
    @Nullable
    public WebViewConfig webViewConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6800);
        if (proxy.isSupported) {
            return (WebViewConfig) proxy.result;
        }
        WebViewConfig webViewConfigInstance = null;
        this.mExposedManager.markExposed("webview_config");
        // 优先级 内存缓存 > 本地缓存
        if (this.mCachedSettings.containsKey("webview_config")) {
            webViewConfigInstance = (WebViewConfig) this.mCachedSettings.get("webview_config");
        } else {
            String jsonData = null;
            // Null storage or a missing key leaves the result null and caches nothing, so each
            // later call tries storage again.
            if (this.mStorage != null && this.mStorage.contains("webview_config")) {
                jsonData = this.mStorage.getString("webview_config");
                try {
                    // A stored string that fails to parse is printed and treated as absent. Gson
                    // also returns null for a JSON null literal, and neither case is cached, so
                    // the next call parses again.
                    webViewConfigInstance = (WebViewConfig) GSON.fromJson(jsonData, new TypeToken<WebViewConfig>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    webViewConfigInstance = null;
                }
            }
            if (webViewConfigInstance != null) {
                this.mCachedSettings.put("webview_config", webViewConfigInstance);
            }
        }
        return webViewConfigInstance;
    }

    @Override
    @Nullable
    public PayConfig payConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6801);
        if (proxy.isSupported) {
            return (PayConfig) proxy.result;
        }
        PayConfig payConfigInstance = null;
        this.mExposedManager.markExposed("pay_config");
        // 优先级 内存缓存 > 本地缓存
        if (this.mCachedSettings.containsKey("pay_config")) {
            payConfigInstance = (PayConfig) this.mCachedSettings.get("pay_config");
        } else {
            String jsonData = null;
            if (this.mStorage != null && this.mStorage.contains("pay_config")) {
                jsonData = this.mStorage.getString("pay_config");
                try {
                    payConfigInstance = (PayConfig) GSON.fromJson(jsonData, new TypeToken<PayConfig>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    payConfigInstance = null;
                }
            }
            if (payConfigInstance != null) {
                this.mCachedSettings.put("pay_config", payConfigInstance);
            }
        }
        return payConfigInstance;

    }

    @Override
    @Nullable
    public CustomerServiceConfig customerServiceConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6802);
        if (proxy.isSupported) {
            return (CustomerServiceConfig) proxy.result;
        }
        CustomerServiceConfig customerServiceConfigInstance = null;
        this.mExposedManager.markExposed("customer_service_config");
        // 优先级 内存缓存 > 本地缓存
        if (this.mCachedSettings.containsKey("customer_service_config")) {
            customerServiceConfigInstance = (CustomerServiceConfig) this.mCachedSettings.get("customer_service_config");
        } else {
            String jsonData = null;
            if (this.mStorage != null && this.mStorage.contains("customer_service_config")) {
                jsonData = this.mStorage.getString("customer_service_config");
                try {
                    customerServiceConfigInstance = (CustomerServiceConfig) GSON.fromJson(jsonData, new TypeToken<CustomerServiceConfig>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    customerServiceConfigInstance = null;
                }
            }
            if (customerServiceConfigInstance != null) {
                this.mCachedSettings.put("customer_service_config", customerServiceConfigInstance);
            }
        }
        return customerServiceConfigInstance;

    }
    @Override
    public void updateSettings(SettingsData settings) {
        if (PatchProxy.proxy(new Object[]{settings}, this, changeQuickRedirect, false, 6803).isSupported) {
            return;
        }
        final SettingsLocalStore localStore = SettingsLocalStore.getInstance(GlobalContext.getContext());

        // With no settings passed, three paths can load data from the settings cache: a version
        // mismatch, a changed token, or, when one shared preference file is used, a first load not
        // yet marked.
        if (settings == null) {
            if (VERSION != localStore.getVersion("union_sdk_config_com.bytedance.ugame.module.abtest.impl.UnionSdkSettings")) {
                settings = SettingsDataCache.getInstance(GlobalContext.getContext()).loadSettingsData("");
                try {
                    // When one shared preference file is in use, the version is recorded only if
                    // the cache returned data, so an empty cache is tried again next time;
                    // otherwise the version is recorded regardless.
                    boolean useOneSp = this.mExposedManager.isUseOneSpForAppSettings();
                    if (useOneSp) {
                        if (!(settings == null)) {
                            localStore.setVersion("union_sdk_config_com.bytedance.ugame.module.abtest.impl.UnionSdkSettings", VERSION);
                        }
                    } else {
                        localStore.setVersion("union_sdk_config_com.bytedance.ugame.module.abtest.impl.UnionSdkSettings", VERSION);
                    }
                } catch (Throwable e) {
                    if (!(settings == null)) {
                        localStore.setVersion("union_sdk_config_com.bytedance.ugame.module.abtest.impl.UnionSdkSettings", VERSION);
                    }

                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (localStore.isTokenChanged("union_sdk_config_com.bytedance.ugame.module.abtest.impl.UnionSdkSettings", "")) {
                settings = SettingsDataCache.getInstance(GlobalContext.getContext()).loadSettingsData("");
            } else {
                try {
                    // settings is always null at this point. The marker is set right after the
                    // load, so this path reads the cache only until the marker is set, even if the
                    // load returned nothing.
                    if (settings == null && this.mExposedManager.isUseOneSpForAppSettings() && !localStore.hasLoadedOnce("union_sdk_config_com.bytedance.ugame.module.abtest.impl.UnionSdkSettings")) {
                        settings = SettingsDataCache.getInstance(GlobalContext.getContext()).loadSettingsData("");
                        localStore.markLoadedOnce("union_sdk_config_com.bytedance.ugame.module.abtest.impl.UnionSdkSettings");
                    }
                } catch (Throwable e) {
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        if (settings != null && this.mStorage != null) {
            final JSONObject settingsJson = settings.getAppSettings();
            if (settingsJson != null) {
                // Each key present in the JSON is stored as text and its cached object removed so
                // the next getter reparses it. Keys absent from the JSON keep both their stored
                // string and their cached object.
                if (settingsJson.has("webview_config")) {
                    this.mStorage.putString("webview_config", settingsJson.optString("webview_config"));
                    this.mCachedSettings.remove("webview_config");
                }

                if (settingsJson.has("pay_config")) {
                    this.mStorage.putString("pay_config", settingsJson.optString("pay_config"));
                    this.mCachedSettings.remove("pay_config");
                }

                if (settingsJson.has("customer_service_config")) {
                    this.mStorage.putString("customer_service_config", settingsJson.optString("customer_service_config"));
                    this.mCachedSettings.remove("customer_service_config");
                }
            }
            // Changes are applied and the token saved even when getAppSettings returned null.
            this.mStorage.apply();
            localStore.saveToken("union_sdk_config_com.bytedance.ugame.module.abtest.impl.UnionSdkSettings", settings.getToken());
        } else if (settings != null) {

            PreferenceEditor storage = this.mStorage;
        }

    }

    static {
        GSON = new Gson();
    }
}
