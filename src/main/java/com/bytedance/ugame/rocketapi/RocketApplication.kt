/*
 * Sets up each process of the app. In attachBaseContext the main process loads a plugin and
 * installs MultiDex, and other processes install MultiDex only when they are not :nodex processes.
 * onCreate then prepares the IRocketCnApi component in every process that is not :nodex. Each
 * override first asks PatchProxy about changeQuickRedirect and skips its own body when the call is
 * reported as supported.
 */
package com.bytedance.ugame.rocketapi

import android.app.Application
import android.content.Context
import android.support.multidex.MultiDex

import com.bytedance.ugame.rocketapi.utils.ProcessUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import timber.log.Timber

open class RocketApplication : Application() {

    override fun attachBaseContext(base: Context?) {
        // When PatchProxy reports support, nothing below runs, not even super.attachBaseContext.
        if (!PatchProxy.proxy(arrayOf<Any?>(base), this, changeQuickRedirect, false, 7215).isSupported) {
            super.attachBaseContext(base)
            // The main process loads the plugin before MultiDex.install and logs how long install
            // took. Other processes install only when their name lacks the :nodex suffix.
            if (ProcessUtils.isInMainProcess(base)) {
                DexHelper.tryLoadPlugin(this)
                val startTime = System.currentTimeMillis()
                MultiDex.install(this)
                Timber.tag(TAG).d("MainProcessCostTime:${System.currentTimeMillis() - startTime}")
            } else if (!isNoDexProcess(base)) {
                MultiDex.install(this)
            }
        }
    }

    override fun onCreate() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7216).isSupported) {
            super.onCreate()
            // This uses the same :nodex test as the non-main branch above, so processes that skip
            // MultiDex also skip component preparation.
            if (!isNoDexProcess(this)) {
                RocketCn.getInstance().getComponent(IRocketCnApi::class.java).prepare(this)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect?= null
    }
}
