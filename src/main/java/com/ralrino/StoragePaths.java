/*
 * Gives two storage locations, a cache root from StorageUtils and a hidden .pre_download folder
 * under the app's internal files directory, each replaceable by a patch through
 * changeQuickRedirect.
 */
package com.ralrino;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class StoragePaths {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getCacheRootPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4912);
        if (result.isSupported) {
            return (String)result.result;
          
        }
        return StorageUtils.getRootPath();
    }

    public static String getPreDownloadPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4913);
        if (result.isSupported) {
            return (String)result.result;
        
        }
        // If AppContextHolder holds no context yet, getFilesDir throws NullPointerException.
        Context context = AppContextHolder.getAppContext();
        return StorageUtils.resolvePath(new File(context.getFilesDir(), ".pre_download"));
    }
}
