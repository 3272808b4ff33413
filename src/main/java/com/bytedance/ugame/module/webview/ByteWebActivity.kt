/*
 * Gives the web screen its own activity class, inheriting all behaviour from WebMainActivity.
 */
package com.bytedance.ugame.module.webview

import com.meituan.robust.ChangeQuickRedirect
import com.ralrino.WebMainActivity

class ByteWebActivity : WebMainActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
