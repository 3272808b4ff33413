/*
 * Rebuilds a Uri with key set to newValue: every other query parameter is re-appended in its
 * original order with its first value, and key is appended last when the Uri lacks it.
 */
@file:JvmName("UriExtKt")

package com.ralrino

import android.net.Uri

fun Uri.addUriParameter(key: String, newValue: String): Uri {
    val params = queryParameterNames
    val newUri = buildUpon().clearQuery()
    var replaced = false
    params.forEach {
        val tmpValue = if (it == key) {
            replaced = true
            newValue
        } else {
            getQueryParameter(it)
        }
        newUri.appendQueryParameter(it, tmpValue)
    }
    if (!replaced) {
        newUri.appendQueryParameter(key, newValue)
    }
    return newUri.build()
}
