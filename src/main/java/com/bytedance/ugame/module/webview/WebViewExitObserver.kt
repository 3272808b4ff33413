/*
 * Lifecycle observer that calls the exit callback when an ON_STOP finds WebViewManager's activity
 * tracker empty. It only receives events after it is added to a lifecycle owner. With a null
 * callback, stops do nothing, and a stop while other tracked activities remain is ignored.
 */
package com.bytedance.ugame.module.webview

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import com.bytedance.ugame.module.webview.api.IExitWebViewCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralrino.WebViewManager

class WebViewExitObserver(private val exitCallback: IExitWebViewCallback?) : LifecycleObserver {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // Notifies the exit callback once no tracked activity is left
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onActivityStop() {
        val isSupport = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7102)
        if (isSupport.isSupported) {
            return
        }
        if (WebViewManager.getActivityTracker().activityCount == 0) {
            exitCallback?.onExit()
        }
    }

}
