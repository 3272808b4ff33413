/*
 * LogManager sets up ALog logging for the process, writes caller log lines through it and ships
 * log files to remote collectors. init must run first: it builds the shared alogConfig with a 4 MB
 * directory cap and records whether ALog started in initSucccess. Until that succeeds, log returns
 * 1 and upload returns false. In the CN flavor, init also routes ReleaseTree output back through
 * log via AlogLogger and registers LogFileFetcher with CloudLogCollector. upload hands
 * HotLogCleaner to the network executor, and HotLogCleaner reads the log directory from
 * alogConfig.
 */
package com.bytedance.ugame.sdk.module.core.internal.alog

import android.app.Application
import android.content.Context
import com.bytedance.ugame.framework.module.network.AppExecutors
import com.bytedance.ugame.framework.module.network.log.ReleaseTree
import com.bytedance.ugame.framework.module.util.isCnFlavor
import com.ss.android.agilelogger.ALog
import com.ralrino.AppEnvironment
import com.ralrino.Callback2
import com.ralrino.CloudLogCollector
import com.ralrino.ConsumerResult
import com.ss.android.agilelogger.ALogConfig as LogConfig
import com.ralrino.LogFileConsumer
import com.ralrino.ALogContext
import com.ralrino.HotLogUploader as LogUploader
import org.json.JSONObject
import java.io.File
import java.util.concurrent.Executor

object LogManager {

    private var alogConfig: LogConfig? = null
    var application: Application? = null

    /**
     * This holds the result of ALog.init, so if that init fails, a later init call runs the setup
     * branch again.
     */
    private var initSucccess = false
    private var uploadWorker: Executor = AppExecutors.getInstance().networkIO()

    fun init(context: Context, isDebug: Boolean) {
        // The application is replaced on every call, even when setup is skipped.
        application = context.applicationContext as Application
        if (!initSucccess) {
            alogConfig =
                LogConfig.Builder(application!!).maxDirSize(1024 * 1024 * 4).build()
            initSucccess = ALog.init(alogConfig!!)
            LogUploader.init(application)
        }
        ALog.setDebug(isDebug);
        // This runs on every init call and registers the same logFileFetcher each time.
        if (isCnFlavor()) {
            ReleaseTree.setALogContext(AlogLogger())
            configCloudCollect()
        }
        ALog.setDebug(false);
    }

    /**
     * 供外部日志使用
     * @return     0 ：成功
     *             1 ：未初始化
     *             2 ：level 错误
     */
    fun log(level: Level, tag: String, content: String) :Int{
        // Returning 1 here means nothing is written when init has not succeeded.
        if (!initSucccess) {
            return 1;
        }
        // Each level maps to one wrapper around the matching ALog call.
        val method = when (level) {
            Level.DEBUG -> DebugLogFunction
            Level.INFO -> InfoLogFunction
            Level.WARN -> WarnLogFunction
            Level.ERROR -> ErrorLogFunction
        }
        if(method != null){
            method(
                tag,
                content)
            // Flushing after every line makes the entry reach the file right away, at the cost of
            // one flush per call.
            ALog.flush()
            return 0;
        }
        return 2;
    }

    fun upload(): Boolean {
        // upload checks alogConfig here because HotLogCleaner dereferences it with !!.
        if (initSucccess && alogConfig != null && AppEnvironment.getInstance() != null) {
            uploadWorker.execute(HotLogCleaner)
            // true only means the task was queued, not that the upload finished.
            return true
        }
        return false
    }

    private object DebugLogFunction : (String, String) -> Unit {
        override fun invoke(tag: String, content: String) = ALog.d(tag, content)
    }

    private object InfoLogFunction : (String, String) -> Unit {
        override fun invoke(tag: String, content: String) = ALog.i(tag, content)
    }

    private object WarnLogFunction : (String, String) -> Unit {
        override fun invoke(tag: String, content: String) = ALog.w(tag, content)
    }

    private object ErrorLogFunction : (String, String) -> Unit {
        override fun invoke(tag: String, content: String) = ALog.e(tag, content)
    }

    /**
     * AlogLogger forwards each call to log and drops its status code.
     */
    class AlogLogger : ALogContext {
        override fun d(tar: String, content: String) {
            LogManager.log(Level.DEBUG, tar, content)
        }

        override fun i(tar: String, content: String) {
            LogManager.log(Level.INFO, tar, content)
        }

        override fun w(tag: String, content: String) {
            LogManager.log(Level.WARN, tag, content)
        }

        override fun e(tag: String, content: String) {
            LogManager.log(Level.ERROR, tag, content)
        }

    }

    // Uploads the log directory, then deletes the leftover ".hot" files.
    private object HotLogCleaner : Runnable {
        override fun run() {
            // The range runs from 0 to the current time in seconds plus 60.
            LogUploader.uploadHotLogs(
                alogConfig!!.logDirPath(),
                0,
                System.currentTimeMillis() / 1000 + 60,
                "gm_dev_log",
                FlushCallback
            )
            // listFiles gives null when the directory is missing, and then no files are deleted.
            File(alogConfig!!.logDirPath()).let {
                it.listFiles()?.let {
                    it.filter { it.name.endsWith(".hot") }.forEach { it.delete() }
                }
            }
        }

        object FlushCallback : Callback2 {
            /**
             * This flushes, forces a shard so buffered lines land in a file, then waits one second
             * for that to settle.
             */
            override fun run() {
                ALog.flush()
                ALog.forceLogSharding(null)
                try {
                    Thread.sleep(1000)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    // One fetcher for the process: the collector adds a consumer it already holds only once.
    private val logFileFetcher = LogFileFetcher()

    private fun configCloudCollect() {
        CloudLogCollector.addConsumer(logFileFetcher)
    }

    class LogFileFetcher : LogFileConsumer {
        /**
         * This caches the last collected list, which getConsumerResult reports on.
         */
        private var logFiles: List<String>? = null

        override fun collectLogFiles(startMs: Long, endMs: Long, params: JSONObject): List<String>? {

            // When startMs >= endMs, the previous list is returned, which is null before any valid
            // range.
            if (startMs < endMs) {
                ALog.flush()
                ALog.forceLogSharding(null)
                try {
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                logFiles = ALog.getALogFiles(startMs, endMs)
            }

            return logFiles
        }

        override fun getConsumerResult(): ConsumerResult {
            // The value is true only for a non-empty list, so a null or empty list gives false
            // with the "alog file not get" message.
            val size = logFiles?.run {
                if (size > 0) {
                    true
                } else {
                    false
                }
            }
                ?: false
            return ConsumerResult.build(
                size,
                if (size) "" else "alog file not get",
                null
            )
        }
    }
}
