/*
 * Persists the list of Robust patches in SharedPreferences as one string encoded by PatchCodec
 * with a ";" separator, tagged with the update version code. setUpdateVersionCode must run first,
 * because it sets both the version code and the preferences file name. loadPatches returns the
 * stored patches only while the saved version tag equals the current one. After a version change,
 * the old entries are ignored rather than deleted until the next save overwrites them.
 */
package com.ralrino;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.Patch;

import java.util.ArrayList;
import java.util.List;

/**
 * Patch storage manager to store patches in sharedPreference.
 */
public class PatchStore {
    private static final String KEY_PATCHES = "patch_sdk_key";
    private static final String KEY_VERSION = "patch_sdk_version_key";

    private static final String SEPARATOR = ";";

    private static String prefsName;
    private static String updateVersionCode;

    /**
     * Reads the prefs name from SdkEnvironment's config here, so the config must already be set up
     * when this is called.
     */
    public static void setUpdateVersionCode(String uvc){
        updateVersionCode = uvc;
        prefsName = SdkEnvironment.getInstance().getConfig().getPatchPrefsName();
    }

    public static List<Patch> loadPatches(Context context) {
        if (null == context) {
            String msg = "Context could not be null";
            throw new RuntimeException(msg);
        }
        if (TextUtils.isEmpty(updateVersionCode)) {
            String msg = "UPDATE_VERSION_CODE could not be null";
            throw new RuntimeException(msg);
        }
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        //First, check if the saved patches is correspond to the current version code.
        String key = preferences.getString(KEY_VERSION, null);
        // A missing version key (first run) or one written by another version code yields an empty
        // list.
        if (!updateVersionCode.equals(key)) {
            return new ArrayList<Patch>();
        }

        //now, load saved patches from preferences.

        return PatchCodec.decode(preferences.getString(KEY_PATCHES, ""), SEPARATOR);
    }

    public static void savePatches(Context context, List<Patch> patches) {
        if (null == context) {
            String msg = "Context could not be null";
            throw new NullPointerException(msg);
        }
        if (TextUtils.isEmpty(updateVersionCode)) {
            String msg = "UPDATE_VERSION_CODE could not be null";
            throw new RuntimeException(msg);
        }
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        String encoded = PatchCodec.encode(patches, SEPARATOR);

        SharedPreferences.Editor editor = preferences.edit();
        // A null result from the codec is stored as an empty string so the key always holds a
        // string.
        editor.putString(KEY_PATCHES, (null == encoded ? "" : encoded));
        editor.putString(KEY_VERSION, updateVersionCode);
        // apply writes asynchronously, while clearPatches uses commit, which blocks until the data
        // is written.
        editor.apply();
    }

    public static void clearPatches(Context context) {
        // No version check here; only the patch string is emptied and the stored version key stays
        // as it was.
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PATCHES, "");
        editor.commit();
    }
}
