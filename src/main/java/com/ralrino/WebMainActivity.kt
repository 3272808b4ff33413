/*
 * Hosts a WebViewFragment inside a layout and container that DynamicR looks up by name. Activity
 * results are forwarded to that fragment, and permission results go to PermissionMediator.
 * onCreate also applies WindowResizeHelper, registers the activity with WebActivityStack and
 * attaches a WebViewExitObserver built from WebViewManager's exit callback. Every override first
 * offers the call to PatchProxy and skips its own body when a patch handles it.
 */
package com.ralrino

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.bytedance.ugame.framework.module.r.DynamicR
import com.bytedance.ugame.framework.module.util.PermissionMediator
import com.bytedance.ugame.module.webview.WebViewExitObserver
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class WebMainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 7039).isSupported) {
            super.onCreate(savedInstanceState)
            setContentView(DynamicR.getResId("gsdk_webview_activity_main", "layout"))
            val bundle = intent.extras
            val manager = supportFragmentManager
            val transaction = manager.beginTransaction()
            // The fragment is added only on a fresh start. After recreation the fragment manager
            // restores it, and adding it again would create a duplicate.
            if (savedInstanceState == null) transaction.add(DynamicR.getResId("web_main_container", "id"), WebViewFragment.newInstance(bundle))
            // The commit is allowed after state has been saved instead of throwing, although such
            // a transaction may be lost.
            transaction.commitAllowingStateLoss()
            WindowResizeHelper.assistActivity(this)
            WebActivityStack.getInstance().addActivity(this)
            lifecycle.addObserver(WebViewExitObserver(WebViewManager.getExitCallback()))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(requestCode), Integer.valueOf(resultCode), data), this, changeQuickRedirect,
                false, 7040).isSupported) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        // The target fragment is found by its container ID. If no fragment sits there, the result
        // is dropped.
        supportFragmentManager?.findFragmentById(DynamicR.getResId("web_main_container", "id"))?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(requestCode), permissions, grantResults), this, changeQuickRedirect,
                false, 7041).isSupported) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are also passed to PermissionMediator so that requests made through it receive
        // their outcome.
        PermissionMediator.dispatchPermissionResult(this, requestCode, permissions, grantResults)
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
