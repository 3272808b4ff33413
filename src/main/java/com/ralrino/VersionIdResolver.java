/*
 * Maps the current app version to the id of a stored version record, reusing the record returned
 * by getLastVersionInfo when it equals the current version and inserting a new one otherwise;
 * getCurrentId returns the id from the latest setCurrentVersion.
 */
package com.ralrino;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VersionIdResolver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long currentId;
    private VersionInfo currentVersion;
    private LocalLogStore store;

    protected VersionIdResolver(Context context, LocalLogStore localLogStore) {
        store = localLogStore;
    }

    /**
     * Stays 0 until setCurrentVersion resolves a non-null version.
     */
    public long getCurrentId() {
        return currentId;
    }

    public void setCurrentVersion(VersionInfo versionInfo) {

        if (PatchProxy.proxy(new Object[]{versionInfo}, this, changeQuickRedirect, false, 4013).isSupported) {
            return;
        } else {
            currentVersion = versionInfo;
            resolveId();
        }
    }

    protected long resolveId() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4014);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        } else if (currentVersion == null) {
            // Without a version the sentinel Integer.MAX_VALUE is returned and currentId is left
            // unchanged.
            return Integer.MAX_VALUE;
        } else {
            VersionInfo lastRecord = store.getLastVersionInfo();
            // Only this one record is compared; any mismatch inserts a new record, and its
            // returned id becomes currentId.
            if (lastRecord != null && lastRecord.equals(currentVersion)) {
                this.currentId = lastRecord.id;
            } else {
                this.currentId = store.insertVersionInfo(currentVersion);
            }

            return currentId;
        }
    }
}
