package com.gardenor.food.schedule

import android.content.Context
import androidx.work.WorkerParameters
import c00.a_2
import c00.b_2
import app.compose.util.d_2
import com.google.android.gms.internal.cast.q0_2
import com.garritia.tdg.R
import java.time.Clock
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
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
                            val priority = a_2.WARN
                            val logger = b_2.a_2.b
                            if (logger.a(priority)) {
                                val tag = q0_2.y(this@PreloadWorker)
                                val message = "Unable to preload"
                                val trace = d_2.o(e)
                                logger.b(priority, tag, if (message.isNotBlank()) "$message : $trace" else trace)
                            }
                        }
                    }
                }.awaitAll()
            }
        }
        // Always success, even when preloaders failed, so no retry is requested.
        return Result.success()
    }
}
