/*
 * Reads this app's version name from PackageManager: getPackageInfo returns null on any exception,
 * and getVersionName then falls back to an empty string.
 */
package com.bytedance.ugame.rocketapi.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

fun getVersionName(context: Context): String {
    val packageInfo: PackageInfo? = getPackageInfo(context)
    return if (packageInfo != null) packageInfo.versionName else ""
}

fun getPackageInfo(context: Context): PackageInfo? {
    return try {
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
    } catch (e: Exception) {
        e.printStackTrace()
        // A null result is the failure signal that getVersionName checks.
        null
    }
}
