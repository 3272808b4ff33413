/*
 * Opens http and https URLs in ByteWebActivity and exposes the names of the intent extras that the
 * web screen reads. The three launch methods share one flow: check the scheme, build the intent,
 * add NEW_TASK for a non-Activity context, put the url and title under urlKey and titleKey, then
 * start the activity. Any other URL gets a localized invalid-URL toast instead.
 * showWebViewWithCallback also registers an exit callback with WebViewManager before launching.
 * The companion object holds a single user-info slot shared by all instances.
 */
package com.bytedance.ugame.module.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.bytedance.ugame.framework.module.r.DynamicR
import com.bytedance.ugame.module.webview.api.IExitWebViewCallback
import com.bytedance.ugame.module.webview.api.IWebViewService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralrino.UserInfo2
import com.ralrino.WebViewManager
import com.ralrino.WhiteListManager

class WebViewService : IWebViewService {

    /**
     * Each key getter returns its private constant unless PatchProxy answers first;
     * showSecondBackKey has no such check and always returns its constant.
     */
    companion object WebViewConstants {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        val urlKey: String
            get() {
                val isSupport: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 7107)
                if (isSupport.isSupported) {
                    return isSupport.result as String
                }
                return BYTE_URL
            }

        val titleKey: String
            get() {
                val isSupport: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 7108)
                if (isSupport.isSupported) {
                    return isSupport.result as String
                }
                return BYTE_TITLE
            }

        val fromSourceKey: String
            get() {
                val isSupport: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 7109)
                if (isSupport.isSupported) {
                    return isSupport.result as String
                }
                return BYTE_FROM_SOURCE
            }

        val refererKey: String
            get() {
                val isSupport: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 7110)
                if (isSupport.isSupported) {
                    return isSupport.result as String
                }
                return BYTE_REFERER
            }

        val showSecondBackKey: String
            get() = BYTE_SHOW_SECOND_BACK

        val openBridgeInternalKey: String
            get() {
                val isSupport: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 7111)
                if (isSupport.isSupported) {
                    return isSupport.result as String
                }
                return BYTE_OPEN_BRIDGE_INTERNAL
            }

        /**
         * Lives in the companion, so all instances share one value; it starts null and the setter
         * leaves it unchanged when PatchProxy reports support.
         */
        var bsdkUserInfo: UserInfo2? = null
            get() {
                val isSupport: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 7112)
                if (isSupport.isSupported) {
                    return isSupport.result as UserInfo2?
                }
                return field
            }
            set(userInfo) {
                if (PatchProxy.proxy(arrayOf(userInfo), this, changeQuickRedirect, false, 7113).isSupported) {
                    return
                }
                field = userInfo
            }

        /**
         * These strings are the actual extra names, so changing one breaks every reader that looks
         * the extra up by this value.
         */
        private val BYTE_URL: String = "byte_url"

        private val BYTE_TITLE: String = "byte_title"

        private val BYTE_FROM_SOURCE: String = "from_source"

        private val BYTE_REFERER: String = "referer"

        private val BYTE_OPEN_BRIDGE_INTERNAL: String = "byte_open_bridge_internal"

        private val BYTE_SHOW_SECOND_BACK: String = "byte_show_second_back"
    }

    override fun initBridge() {
        val isSupport = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 7103)
        if (isSupport.isSupported) {
            return
        }
        // Only delegates to WhiteListManager.init.
        WhiteListManager.init()
    }


    override fun showWebView(context: Context?, title: String?, url: String?) {
        val isSupport = PatchProxy.proxy(arrayOf(context, title, url), this, changeQuickRedirect, false, 7104)
        if (isSupport.isSupported) {
            return
        }
        if (url?.startsWith("http:") ?: false || url?.startsWith("https:") ?: false) {
            val intent = Intent(context, ByteWebActivity::class.java)
            // Starting an activity from a non-Activity context such as the application context
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(urlKey, url)
            intent.putExtra(titleKey, title)
            context?.startActivity(intent)
        } else {
            // The message is looked up by resource name at runtime through DynamicR.
            Toast.makeText(context, context?.getString(DynamicR.getResId("gsdk_webview_invalid_url", "string")), Toast.LENGTH_SHORT).show()
        }
    }

    override fun showWebView(context: Context?, title: String?, url: String?, bundle: Bundle?) {
        val isSupport = PatchProxy.proxy(arrayOf(context, title, url, bundle), this, changeQuickRedirect, false, 7105)
        if (isSupport.isSupported) {
            return
        }
        if (url?.startsWith("http:") ?: false || url?.startsWith("https:") ?: false) {
            val intent = Intent(context, ByteWebActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The url and title are written into the caller's own bundle, overwriting any entries
            // with the same keys, and putExtras then copies every entry into the intent.
            bundle?.putString(urlKey, url)
            bundle?.putString(titleKey, title)
            if (bundle != null) {
                intent.putExtras(bundle)
            } else {
                // Without a bundle the intent carries the same two extras as the three-argument
                // overload.
                intent.putExtra(urlKey, url)
                intent.putExtra(titleKey, title)
            }
            context?.startActivity(intent)
        } else {
            Toast.makeText(context, context?.getString(DynamicR.getResId("gsdk_webview_invalid_url", "string")), Toast.LENGTH_SHORT).show()
        }
    }

    override fun showWebViewWithCallback(context: Context?, title: String?, url: String?, bundle: Bundle?, callback: IExitWebViewCallback?) {
        val isSupport = PatchProxy.proxy(arrayOf(context, title, url, bundle, callback), this, changeQuickRedirect, false, 7106)
        if (isSupport.isSupported) {
            return
        }
        if (url?.startsWith("http:") ?: false || url?.startsWith("https:") ?: false) {
            // Runs only for a valid URL and replaces any earlier exit callback, even with null; an
            // invalid URL leaves the previous callback in place.
            WebViewManager.setExitCallback(callback)
            val intent = Intent(context, ByteWebActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Same result as the other overload: a null bundle gives just url and title, and
            // otherwise the caller's bundle is modified and copied.
            if (bundle == null) {
                intent.putExtra(urlKey, url)
                intent.putExtra(titleKey, title)
            } else {
                bundle.putString(urlKey, url)
                bundle.putString(titleKey, title)
                intent.putExtras(bundle)
            }
            context?.startActivity(intent)
        } else {
            Toast.makeText(context, context?.getString(DynamicR.getResId("gsdk_webview_invalid_url", "string")), Toast.LENGTH_SHORT).show()
        }
    }


}
