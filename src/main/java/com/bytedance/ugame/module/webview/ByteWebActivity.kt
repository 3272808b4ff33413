package com.bytedance.ugame.module.webview

import com.meituan.robust.ChangeQuickRedirect
import com.ralrino.WebActivity

/**
 * Activity launched by every WebViewService.showWebView variant.
 */
class ByteWebActivity : WebActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
