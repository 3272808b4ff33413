/*
 * Keeps the last known BDLocation in memory and persists it as JSON in private SharedPreferences,
 * so it outlives the process. getCache loads from storage lazily on first use. saveLocation first
 * compares the new location with the cached one to report a change, then writes the new one to
 * storage and to memory. The listener field is only stored and returned here.
 */
package com.ralrino;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.LocationUtil;
import com.bytedance.bdlocation.Util;
import com.bytedance.bdlocation.client.BDLocationConfig;

public class LocationCache {
    private static final String CACHE_PREFS_NAME = "BDLocationCache";
    private static final String CACHE_KEY = "BDLocation";
    private BDLocation cachedLocation;
    private LocationListener listener;

    private SharedPreferences mSharedPreferences;

    public LocationCache(Context context) {
        mSharedPreferences = context.getSharedPreferences(CACHE_PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Nullable
    public BDLocation getCache() {
        // If nothing is stored, or the JSON fails to parse, cachedLocation stays null and storage
        // is read again on the next call.
        if (cachedLocation == null) {
            cachedLocation = parseLocation(getValue(CACHE_KEY));
        }
        return cachedLocation;
    }

    public void saveLocation(BDLocation location) {
        if (cachedLocation != null) {
            // A result of -1 skips notification; any other value is passed on as the change flag
            // with the old and new locations. This must run before cachedLocation is replaced
            // below, or the comparison would be lost.
            int diffFlag = LocationUtil.compareLocation(cachedLocation, location);
            if (diffFlag != -1) {
                BDLocationConfig.notificationLocationChange(diffFlag, cachedLocation, location);
            }
        }
        String out = serializeLocation(location);
        // When serialization yields null or empty text, the stored JSON keeps its previous value
        // while the in-memory entry below is still replaced.
        if (!TextUtils.isEmpty(out)) {
            putValue(CACHE_KEY, out);
        }
        // The in-memory entry is a new BDLocation built from the argument and marked with location
        // type 5, while the stored JSON keeps the argument's own type; after a restart getCache
        // returns that stored type.
        cachedLocation = new BDLocation(location);
        cachedLocation.setLocationType(5);
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    @Nullable
    public LocationListener getListener() {
        return listener;
    }

    private String getValue(String key) {
        return mSharedPreferences.getString(key, "");
    }

    private void putValue(String key, String value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        // apply commits asynchronously: the value is visible through this SharedPreferences at
        // once, but the disk write may finish later.
        editor.apply();
    }

    /**
     * Empty input returns null without parsing; a parse error is logged and also returns null.
     */
    private BDLocation parseLocation(String input) {
        if (TextUtils.isEmpty(input)) return null;
        try {
            return Util.sGson.fromJson(input, BDLocation.class);
        } catch (Throwable t) {
            ErrorLogger.logError("BDLocation", t);

        }
        return null;
    }

    private String serializeLocation(BDLocation location) {
        String out = null;
        if (location != null) {
            try {
                out = Util.sGson.toJson(location);
            } catch (Throwable t) {
                ErrorLogger.logError("BDLocation", t);
            }
        }
        return out;
    }
}
