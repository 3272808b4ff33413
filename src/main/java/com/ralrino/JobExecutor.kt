package com.ralrino

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object JobExecutor {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    init {
        // Sets up a Looper on the single worker thread before any job runs
        executor.execute(LooperPrepareJob)
    }

    /**
     * Jobs run one at a time in post order, after LooperPrepareJob.
     */
    fun postJob(job: Runnable) {
        executor.execute(job)
    }
}
