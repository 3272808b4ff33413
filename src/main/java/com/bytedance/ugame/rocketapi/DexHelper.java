/*
 * Installs plugin code from the app's own APK through LoadDexActivity and blocks the caller until
 * that activity signals it has finished. tryLoadPlugin compares the APK's CRC through DexCrcUtils
 * and, when it has changed, either loads the plugin or extracts the dex and saves the CRC.
 * loadPlugin creates a marker file in the cache directory, starts the activity and polls until the
 * marker is gone. Each method first offers its call to PatchProxy with changeQuickRedirect and its
 * own id, and skips its body when the result is supported.
 */
package com.bytedance.ugame.rocketapi;

import android.content.Context;
import android.content.Intent;

import com.bytedance.ugame.framework.module.network.AppExecutors;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralrino.DexCrcUtils;
import com.ralrino.PluginInstaller;

import java.io.File;

import timber.log.Timber;

public class DexHelper {

    /**
     * A file with this name in the cache directory means a load started by loadPlugin has not
     * finished yet.
     */
    private static final String TEMF_FILE = "load_dex.tmp";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void tryLoadPlugin(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7202).isSupported) {
            return;
        }
        // A disabled plugin installer ends the attempt before any file work is done.
        if (context == null || PluginInstaller.pluginDisabled) {
            return;
        }
        try {
            AppExecutors.getInstance().diskIO();
            File sourceApk = new File(context.getApplicationInfo().sourceDir);
            // check
            long newCrc = DexCrcUtils.getZipCrc(sourceApk);
            // Nothing is loaded unless the CRC check reports that the APK has changed.
            if (DexCrcUtils.isCrcChanged(context, sourceApk, newCrc)) {
                if (DexCrcUtils.isDexReady(sourceApk)) {
                    // now install
                    loadPlugin(context);
                } else {
                    // If the dex is not ready, it is extracted and the new CRC is saved with it,
                    // and no load starts on this call.
                    final String dexFile = DexCrcUtils.extractDexFile(sourceApk);
                    DexCrcUtils.saveCrc(context, dexFile, newCrc, 1);
                }
            }
        } catch (Throwable t) {
            // Failures from any step are only printed, so callers never receive an exception.
            t.printStackTrace();
        }
    }

    /**
     * 开始加载dex
     */
    public static void loadPlugin(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7203).isSupported) {
            return;
        }
        if (null == context) {
            return;
        }
        try {
            // The marker must exist before the activity starts, or the wait below could find no
            // file and return before the install began.
            creatTmpFile(context);
            Intent intent = new Intent(context, LoadDexActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Blocks this thread for up to about 40 seconds, and the result is ignored.
            isPluginLoaded(context);//延时等待
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * load dex前开始创建标志文件
     */
    public static void creatTmpFile(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7204).isSupported) {
            return;
        }
        if (null == context) {
            return;
        }
        try {
            String tmpPath = context.getCacheDir().getAbsolutePath();
            File tmpFile = new File(tmpPath, TEMF_FILE);
            if (!tmpFile.exists()) {
                tmpFile.createNewFile();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * load dex结束删除文件
     */
    public static void removeTmpFile(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7205).isSupported) {
            return;
        }
        if (null == context) {
            return;
        }
        try {
            String tmpPath = context.getCacheDir().getAbsolutePath();
            File tmpFile = new File(tmpPath, TEMF_FILE);
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断插件是否加载完成
     */
    public static boolean isPluginLoaded(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7206);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null == context) {
            return false;
        }
        try {

            String tmpPath = context.getCacheDir().getAbsolutePath();
            File tmpFile = new File(tmpPath, TEMF_FILE);
            int count = 0;
            // Polls every 100 ms while the marker exists. After the 401st sleep, count is 401 and
            // the loop breaks, so the wait is capped at about 40.1 seconds.
            while (tmpFile.exists()) {
                Thread.currentThread();
                Thread.sleep(100);
                Timber.tag(DexHelper.class.getSimpleName()).i("sleep count = " + count);
                count++;
                if (count > 400) {//最多等待约40秒
                    break;
                }
            }
            // Returns true both when the marker was removed and when the cap was reached; false
            // comes only from an exception such as an interrupted sleep.
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
