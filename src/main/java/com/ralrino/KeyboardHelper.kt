package com.ralrino

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches a window's decor view and tells the listener when the soft keyboard shows or hides: it
 * counts as shown while more than a quarter of the view is covered.
 */
class KeyboardHelper {
    private var rootView: View? = null
    private var listener: WebLifecycleListener? = null
    private var orientation: Int? = null
    private var keyboardHeight = 0
    private var shown = false

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val view = rootView ?: return@OnGlobalLayoutListener
        val frame = Rect()
        view.getWindowVisibleDisplayFrame(frame)
        val covered = view.height - frame.bottom
        val nowShown = covered > view.height / 4
        if (nowShown) keyboardHeight = covered
        if (nowShown != shown) {
            shown = nowShown
            if (nowShown) listener?.onShow() else listener?.onHide()
        }
    }

    fun attach(view: View?, orientation: Int?, listener: WebLifecycleListener) {
        this.rootView = view
        this.orientation = orientation
        this.listener = listener
        view?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * A new orientation forgets the keyboard height measured for the old one.
     */
    fun updateKeyboardHeight(orientation: Int?) {
        if (orientation != this.orientation) {
            this.orientation = orientation
            keyboardHeight = 0
        }
    }

    fun release() {
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        rootView = null
        listener = null
    }
}
