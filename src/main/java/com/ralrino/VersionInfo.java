/*
 * Holds one build's four version strings and its table id; equals and hashCode use only the
 * strings, so records of the same build match whatever their ids.
 */
package com.ralrino;

import android.text.TextUtils;

/** The app version that monitor logs are written under; id is its row in the version table. */
public class VersionInfo {
    public long id;
    public String versionCode;
    public String versionName;
    public String manifestVersionCode;
    public String updateVersionCode;

    public VersionInfo(String versionCode, String versionName, String manifestVersionCode, String updateVersionCode) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.manifestVersionCode = manifestVersionCode;
        this.updateVersionCode = updateVersionCode;
    }

    @Override
    public boolean equals(Object o) {
        // Null and objects of other types are never equal.
        if (!(o instanceof VersionInfo)) {
            return false;
        }
        VersionInfo v = (VersionInfo) o;
        // TextUtils.equals counts two nulls as equal, so fields left null still match; hashCode
        // uses the same four fields.
        return TextUtils.equals(versionCode, v.versionCode) && TextUtils.equals(versionName, v.versionName)
                && TextUtils.equals(manifestVersionCode, v.manifestVersionCode)
                && TextUtils.equals(updateVersionCode, v.updateVersionCode);
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hash(versionCode, versionName, manifestVersionCode, updateVersionCode);
    }
}
