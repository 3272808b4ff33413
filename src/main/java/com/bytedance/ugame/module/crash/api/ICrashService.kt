/*
 * Crash-reporting service contract: attach custom params and tags, report a crash by hand, and
 * initialize with plugin versions.
 */
package com.bytedance.ugame.module.crash.api

import android.content.Context

import com.bytedance.ugame.framework.module.spi.IService

import java.util.HashMap

interface ICrashService : IService {

    fun addCustomParams(extraParams: Map<String, String>)
    fun addTags(tagMap: Map<String, String>)
    fun reportCrash(reason: String?, name: String?, stackTrace: String?)
    fun init(context: Context, pluginVersion: HashMap<String, Int>)
}
