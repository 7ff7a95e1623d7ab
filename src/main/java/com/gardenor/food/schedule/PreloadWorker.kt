package com.gardenor.food.schedule

import android.content.Context
import androidx.work.WorkerParameters
import com.garritia.tdg.R
import java.time.Clock
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import preload.Preloader

/**
 * CoroutineWorker that runs every preloader in parallel.
 *
 * Nothing is preloaded if the "can_preload_data" resource is false.
 * It only runs within the hours range of [ScheduledCoroutineWorker].
 *
 * @param context     : injected
 * @param params      : injected
 * @param preloaders  : set of preloaders to execute
 * @param clock       : to get the date time to check the hours range
 */
class PreloadWorker(
        context : Context,
        params : WorkerParameters,
        private val preloaders : Set<Preloader>,
        clock : Clock
) : ScheduledCoroutineWorker(context,  params, clock) {

    /**
     * Read once at construction. When false, the worker succeeds without running any preloader.
     */
    private val canPreload = context.resources.getBoolean(R.bool.can_preload_data)

    /**
     * Main execution for the worker
     */
    override suspend fun doScheduledWork() : Result {
        if (canPreload) {
            coroutineScope {
                preloaders.map { preloader ->
                    async {
                        // Caught inside each async, so one failing preloader neither cancels the
                        // others nor makes awaitAll throw.
                        try {
                            preloader.run()
                        } catch(e: Exception) {
                            this@PreloadWorker.logcat(LogPriority.WARN) { "Unable to preload : ${e.asLog()}" }
                        }
                    }
                }.awaitAll()
            }
        }
        // Always success, even when preloaders failed, so no retry is requested.
        return Result.success()
    }
}
