/*
 * Declares two no-argument callbacks, onShow and onHide, for implementers.
 */
package com.ralrino

interface WebLifecycleListener {
    fun onShow()

    fun onHide()
}
