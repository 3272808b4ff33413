// Stand-in for the plugin framework's plugin record: a plugin known to the host by its package name, version
// and lifecycle step (2 installing, 3 install failed, 4 installed, 6 failed, 8 loaded).
package com.bytedance.mira.plugin;

public class Plugin {
    public String mPackageName;
    public int mVersionCode;
    public int mLifeCycle;
    /** The installed APK of the plugin. */
    public String mApkPath;

    public Plugin(String packageName, int versionCode, String apkPath) {
        mPackageName = packageName;
        mVersionCode = versionCode;
        mApkPath = apkPath;
    }

    @Override
    public String toString() {
        return "Plugin{" + mPackageName + ", version=" + mVersionCode + ", lifeCycle=" + mLifeCycle + "}";
    }
}
