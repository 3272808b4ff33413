/*
 * Backs the A/B test settings interface with two sources: an in-memory registry of experiments and
 * string values kept in a PreferenceEditor. register records each key's default value once.
 * getValue marks the key as exposed and returns the stored value if present, else the registered
 * default, else null. updateSettings takes the settings data it is given, or cached data when
 * given null, and copies into storage only the keys already registered, then saves the data's
 * token. Experiments must therefore be registered before an update for their server values to be
 * persisted.
 */
package com.bytedance.ugame.module.abtest.impl;

import com.bytedance.news.common.settings.api.SettingsData;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralrino.PreferenceEditor;
import com.ralrino.GlobalContext;
import com.ralrino.InstanceCreator;
import com.ralrino.ExposedManager;
import com.ralrino.SettingsDataCache;
import com.ralrino.SettingsLocalStore;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class GsdkABTestSettings$$Impl implements GsdkABTestSettings {
    private static final Gson GSON;
    private final ConcurrentHashMap<String, Object> mStickySettings;
    private final ConcurrentHashMap<String, Object> mTransientSettings;
    private final ConcurrentHashMap<String, Object> mCachedSettings;
    /**
     * Registered experiments by key; getValue falls back to their defaults, and updateSettings
     * persists only keys present here.
     */
    private final ConcurrentHashMap<String, RegisteredExperiment> mRegisterExeriments;
    private final InstanceCreator mInstanceCreator;
    private PreferenceEditor mStorage;
    private ExposedManager mExposedManager;
    /**
     * Compared with the version stored under this class's key in SettingsLocalStore; a mismatch
     * makes a null update reload data from the settings cache.
     */
    private static final int VERSION = -505288718;
    public static ChangeQuickRedirect changeQuickRedirect;

    public GsdkABTestSettings$$Impl(PreferenceEditor storage) {
        this.mStickySettings = new ConcurrentHashMap();
        this.mTransientSettings = new ConcurrentHashMap();
        this.mCachedSettings = new ConcurrentHashMap();
        this.mRegisterExeriments = new ConcurrentHashMap();
        this.mInstanceCreator = new InstanceCreator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> T create(Class<T> tc) {
                return null;
            }
        };
        this.mStorage = storage;
        this.mExposedManager = ExposedManager.getInstance(GlobalContext.getContext());
    }

    @Override
    public boolean register(String key, String desc, String extra, String value) {
        // When the patch proxy reports that it handles this call, its result is returned in place
        // of the body below; every method in these classes starts with the same check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, desc, extra, value}, this, changeQuickRedirect, false, 6789);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Duplicate keys are refused, so the first registration's default wins: registering "k"
        // with "a" and then with "b" returns true, then false, and getValue("k") falls back to
        // "a".
        if (mRegisterExeriments.containsKey(key)) {
            return false;
        }
        mRegisterExeriments.put(key, new RegisteredExperiment(key, desc, extra, value));
        return true;
    }

    @Override
    public String getValue(String key) {
        RegisteredExperiment experiment;
        String value = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 6790);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The key is marked exposed before the lookup, whether or not any value is found.
        this.mExposedManager.markExposed(key);

        // 优先级本地缓存 > 注册
        if (this.mStorage.contains(key)) {
            value = this.mStorage.getString(key);
        } else if ((experiment = this.mRegisterExeriments.get(key)) != null){
            // Reached only when storage lacks the key, so a registered key never updated from the
            // server yields its default and an unknown key yields null.
            value = experiment.getValue2();
        }
        return value;
    }

    @Override
    public void updateSettings(SettingsData settings) {
        if (PatchProxy.proxy(new Object[]{settings}, this, changeQuickRedirect, false, 6791).isSupported) {
            return;
        }

        final SettingsLocalStore localStore = SettingsLocalStore.getInstance(GlobalContext.getContext());

        // With no settings passed, data is reloaded from the settings cache only when the stored
        // version differs from VERSION or the stored token has changed; otherwise nothing is
        // written.
        if (settings == null) {
            if (VERSION != localStore.getVersion("GSDK_ab_com.bytedance.ttgame.module.abtest.impl.GsdkABTestSettings")) {
                // The version is saved before loading, so if the cache returns null, the next call
                // still sees a matching version and does not retry on that ground.
                localStore.setVersion("GSDK_ab_com.bytedance.ttgame.module.abtest.impl.GsdkABTestSettings", VERSION);
                settings = SettingsDataCache.getInstance(GlobalContext.getContext()).loadSettingsData("");
            } else if (localStore.isTokenChanged("GSDK_ab_com.bytedance.ttgame.module.abtest.impl.GsdkABTestSettings", "")) {
                settings = SettingsDataCache.getInstance(GlobalContext.getContext()).loadSettingsData("");
            }
        }
        if (settings != null) {
            final JSONObject settingsJson = settings.getAppSettings();
            if (settingsJson != null) {
                // Iterates the registered keys rather than the JSON's keys, so server entries for
                // unregistered experiments are ignored.
                Iterator<String> keyIterator = mRegisterExeriments.keySet().iterator();

                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    if (!(settingsJson.has(key))) {
                        continue;
                    }
                    // optString stores the value as text, so a nested object or a number is
                    // written as its string form.
                    this.mStorage.putString(key, settingsJson.optString(key));
                }
            }
            // apply and saveToken run even when getAppSettings returned null, so the token is
            // recorded with no values written.
            this.mStorage.apply();
            localStore.saveToken("GSDK_ab_com.bytedance.ttgame.module.abtest.impl.GsdkABTestSettings", settings.getToken());
        }

    }

    static {
        GSON = new Gson();
    }

    /**
     * Holds one experiment's key, description, extra data and default value as passed to register;
     * in this class only the default is read, through getValue2.
     */
    public static class RegisteredExperiment {
       public static ChangeQuickRedirect changeQuickRedirect;
        // 实验Key
        private String key;
        // 实验描述
        private String desc;
        // 实验附加数据
        private String extra;
        // 实验默认值
        private String value;

        public RegisteredExperiment(String key, String desc, String extra, String value) {
            this.key = key;
            this.desc = desc;
            this.extra = extra;
            this.value = value;
        }



        public String getKey() {
            return this.key;
        }

        public String getDesc() {
            return this.desc;
        }

        public String getExtra() {
            return this.extra;
        }

        public String getValue2() {
            return this.value;
        }

    }
}
