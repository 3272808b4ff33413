/*
 * Exception filter that lets everything through, since both checks return true whatever their
 * arguments.
 */
package com.bytedance.ugame.module.crash.impl

import com.ralrino.ExceptionFilter

internal class CrashExceptionFilter : ExceptionFilter {

    override fun shouldReportCrash(crash: String?, type: String?): Boolean {
        return true
    }

    override fun shouldReportException(e: Throwable?, thread: Thread?): Boolean {
        return true
    }

}
