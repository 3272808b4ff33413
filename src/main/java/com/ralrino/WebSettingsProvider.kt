/*
 * Supplies an AgentWeb settings object that, for each WebView, uses default caching, fits wide
 * pages to the screen and turns zoom off, then returns itself for chaining.
 */
package com.ralrino

import android.webkit.WebSettings
import android.webkit.WebView
import com.just.agentweb.IAgentWebSettings

/**
 * The settings AgentWeb applies to the pages' WebView.
 */
object WebSettingsProvider {
    fun getSettings(): IAgentWebSettings = object : IAgentWebSettings {
        override fun toSetting(webView: WebView): IAgentWebSettings {
            val settings = webView.settings
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.setSupportZoom(false)
            return this
        }
    }
}
