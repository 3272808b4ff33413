/*
 * Prepares an Android Looper on the running thread; JobExecutor submits it first to its single
 * worker.
 */
package com.ralrino

import android.os.Looper

object LooperPrepareJob : Runnable {
    override fun run() {
        Looper.prepare()
    }

}
