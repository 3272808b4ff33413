/*
 * Backs IMiraSettings with a PreferenceEditor. The miraSettings getter marks the key as exposed,
 * then returns a cached DaemonConfig or parses the stored JSON string with Gson and caches any
 * non-null result. updateSettings writes a new mira_settings string and evicts the cached entry,
 * so the next read parses again. When it is given null data, it decides from SettingsLocalStore
 * version, token and loaded-once bookkeeping whether to pull the data from SettingsDataCache
 * first.
 */
package com.bytedance.ugame.module.daemon.impl.settings

import android.support.annotation.Nullable
import com.bytedance.news.common.settings.api.SettingsData
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralrino.DaemonConfig
import com.ralrino.ExposedManager
import com.ralrino.GlobalContext
import com.ralrino.InstanceCreator
import com.ralrino.PreferenceEditor
import com.ralrino.ServiceRegistry
import com.ralrino.SettingsDataCache
import com.ralrino.SettingsLocalStore

import java.util.concurrent.ConcurrentHashMap

class `IMiraSettings$$Impl`(storage: PreferenceEditor?) : IMiraSettings {
    private val mStickySettings: ConcurrentHashMap<String, Any?> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any?> = ConcurrentHashMap()
    private var mStorage: PreferenceEditor? = null
    /**
     * Holds parsed values by key, and updateSettings removes an entry whenever it stores a new
     * string for that key.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any?> = ConcurrentHashMap()
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(c: Class<T>?): T? {
            return null
        }
    }
    private val mExposedManager: ExposedManager
    /**
     * May be null, and errors are reported only when the service is registered.
     */
    private val iEnsure: IEnsure?


    init {
        mStorage = storage
        mExposedManager = ExposedManager.getInstance(GlobalContext.getContext())
        iEnsure = ServiceRegistry.getService(IEnsure::class.java)
    }

    @get:Nullable
    override val miraSettings: DaemonConfig?
        get() {
            val key = "mira_settings"
            // Exposure is marked on every read, including cache hits and reads without storage.
            mExposedManager.markExposed(key)
            var value: DaemonConfig? = null
            if (mCachedSettings.containsKey(key)) {
                value = mCachedSettings[key] as DaemonConfig?
            } else {
                if (mStorage != null) {
                    if (mStorage!!.contains(key)) {
                        val val2Parse =
                            mStorage!!.getString(
                                key
                            )
                        // If parsing fails, the stack trace is printed and the value stays null,
                        // so nothing is cached and the next read tries again.
                        try {
                            value = GSON.fromJson(
                                val2Parse,
                                object : TypeToken<DaemonConfig?>() {}.type
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // Without storage the getter returns null and caches nothing.
                    return value
                }
                // Only non-null values are cached, so a missing or unparsable key is read from
                // storage again on every call.
                if (value != null) {
                    mCachedSettings[key] = value
                }
            }
            return value
        }

    override fun updateSettings(settingsData: SettingsData?) {
        // This composite key holds the version, token and loaded-once state kept in
        // SettingsLocalStore.
        val KEY = "mira_settings_com.bytedance.ugame.module.daemon.impl.settings.IMiraSettings"
        var settingsData = settingsData
        val versionNeedWrite = -298189545
        val values: SettingsLocalStore = SettingsLocalStore.getInstance(GlobalContext.getContext())
        if (settingsData == null) {
            // If the stored version differs, data is loaded from the cache and the version is
            // recorded, so later null calls skip this branch. In one-sp mode the version is
            // recorded only when data was actually loaded.
            if (versionNeedWrite != values.getVersion(KEY)) {
                settingsData =
                    SettingsDataCache.getInstance(GlobalContext.getContext()).loadSettingsData("")
                try {
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (settingsData != null) {
                            values.setVersion(KEY, versionNeedWrite)
                        }
                    } else {
                        values.setVersion(KEY, versionNeedWrite)
                    }
                } catch (e: Throwable) {
                    // If the mode check throws, the version is still recorded when data was
                    // loaded.
                    if (settingsData != null) {
                        values.setVersion(KEY, versionNeedWrite)
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                    }
                }
            } else {
                // A changed token forces a reload from the cache.
                if (values.isTokenChanged(KEY, "")) {
                    settingsData =
                        SettingsDataCache.getInstance(GlobalContext.getContext()).loadSettingsData("")
                } else {
                    try {
                        // In one-sp mode this extra load happens only once per key, and
                        // markLoadedOnce records it. For example, a first null call with a new
                        // version loads and records the version; the second null call, with the
                        // same token, loads once more here.
                        if ((settingsData == null && mExposedManager.isUseOneSpForAppSettings()) && !values.hasLoadedOnce(KEY)) {
                            settingsData =
                                SettingsDataCache.getInstance(GlobalContext.getContext())
                                    .loadSettingsData("")
                            values.markLoadedOnce(KEY)
                        }
                    } catch (e: Throwable) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                        }
                    }
                }
            }
        }
        if (settingsData != null && mStorage != null) {
            val `object` = settingsData.appSettings
            // The string is copied only when appSettings contains the key, and the cache entry is
            // dropped so the getter parses the new value.
            if (`object` != null && `object`.has("mira_settings")) {
                mStorage!!.putString("mira_settings", `object`.optString("mira_settings"))
                mCachedSettings.remove("mira_settings")
            }
            // The edits are applied and the token is saved even when the key was absent.
            mStorage!!.apply()
            values.saveToken(KEY, settingsData.token)
        } else if (settingsData != null) {
        }
    }

    companion object {
        private const val VERSION = -298189545
        private val GSON = Gson()
    }
}
