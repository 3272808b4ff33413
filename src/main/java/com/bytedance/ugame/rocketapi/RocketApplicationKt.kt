/*
 * Holds the log tag, the :nodex suffix and the process-name check that RocketApplication uses;
 * @file:JvmName fixes the Java class name.
 */
@file:JvmName("RocketApplicationKt")

package com.bytedance.ugame.rocketapi

import android.content.Context

import com.bytedance.ugame.rocketapi.utils.ProcessUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

const val TAG = "RoeketApplication"
const val NODEX_PROCESS_SUFFIX = ":nodex"

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun isNoDexProcess(context: Context?): Boolean {
    val proxyResult = PatchProxy.proxy(arrayOf<Any?>(context), null, changeQuickRedirect, true, 7217)
    if (proxyResult.isSupported) {
        return proxyResult.result as Boolean
    }
    val processName = ProcessUtils.getProcessName(context)
    // A missing process name counts as not :nodex: "app:nodex" gives true, while "app" and null
    // give false.
    return processName?.endsWith(NODEX_PROCESS_SUFFIX) ?: false
}
