package com.gardenor.food.schedule

import android.content.Context
import androidx.work.WorkerParameters
import cache.CacheExpirations
import app.articles2.RequestPageDao
import java.time.Clock
import java.time.DateTimeException
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

/**
 * CoroutineWorker that deletes stored data older than the expiration set for each key in [CacheExpirations]
 *
 * The entries are removed in parallel through [RequestPageDao.deleteOlderThan].
 * It only checks the hours range if the input data "scheduled" is true.
 *
 * @param context     : injected
 * @param params      : injected
 * @param dao         : used to clear data from db
 * @param clock       : to get the time
 */
class CleanerWorker(
        context : Context,
        params : WorkerParameters,
        private val dao : RequestPageDao,
        private val clock : Clock
) : ScheduledCoroutineWorker(context, params, clock) {

    /**
     * Main execution for the worker
     */
    override suspend fun doScheduledWork() : Result {
        // Taken once, so every key's cutoff is measured from the same instant even if the
        // deletions run at different times.
        val now = Instant.now(clock)
        val expirations = CacheExpirations.expirations
        coroutineScope {
            expirations.map { (key, value) ->
                async {
                    // Failures are caught per key inside its own async, so one failing deletion
                    // does not cancel the others or fail awaitAll.
                    try {
                        // Checked per key, so deletions not yet started are skipped once the
                        // worker is stopped.
                        if(!isStopped) {
                            // Example: at 03:00 with a 24-hour expiration, rows older than 03:00
                            // the previous day are deleted.
                            val deleteBefore = now.minus(value)
                            dao.deleteOlderThan(key, deleteBefore)
                        }
                    } catch(ae: ArithmeticException) {
                        // Ignored
                    } catch(de: DateTimeException) {
                        // Ignored
                    } catch(cancelled: CancellationException) {
                        // Ignored
                    } catch(t: Exception) {
                        this@CleanerWorker.logcat(LogPriority.WARN) { t.asLog() }
                    }
                }
            }.awaitAll()
        }
        // Success is returned even when some deletions failed, so no retry is requested.
        return Result.success()
    }

    /**
     * Defaults to false when "scheduled" is absent, so such runs ignore the hours range.
     */
    override val isScheduled: Boolean
        get() = inputData.getBoolean("scheduled", false)

    companion object
}
