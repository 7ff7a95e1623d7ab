package com.gardenor.food.schedule

import android.content.Context
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.WorkRequest
import java.time.Clock
import java.time.Duration
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * Generic CoroutineWorker that checks the time before being executed
 *
 * When [isScheduled] is true, the work is only done in the hours range.
 *
 * @param context         : injected
 * @param params          : injected
 * @param clock           : injected
 */
abstract class ScheduledCoroutineWorker(
        context : Context,
        params : WorkerParameters,
        private val clock : Clock
) : CoroutineWorker(context, params) {

    /**
     * Subclasses may override this. When false, doWork skips the hour check.
     */
    open val isScheduled = true

    override suspend fun doWork() : Result {
        // Scheduled executions only run within the hours range
        return if(!isScheduled) {
            doScheduledWork()
        } else if(LocalDateTime.now(clock).hour in Companion.hoursRange) {
            doScheduledWork()
        } else {
            // Outside the range the run still reports success rather than asking for a retry.
            Result.success()
        }
    }

    /**
     * Execution method that will only be executed in the defined range
     */
    abstract suspend fun doScheduledWork() : Result

    companion object {
        private val hoursRange = 2..4
        private val windowOffsetSeconds = TimeUnit.HOURS.toSeconds(2)

        /**
         * Adds an initial delay to the [builder] so that the execution
         * starts within the hours range, at a random offset after 2 am
         */
        fun applyNightDelay(builder: WorkRequest.Builder<*, *>): WorkRequest.Builder<*, *> {
            // Uses the system default zone, not the injected clock.
            val clock = Clock.systemDefaultZone()
            val today = LocalDateTime.now(clock)
            val initialDelay = if (today.hour in Companion.hoursRange) {
                //now is in hours range, no delay necessary
                Duration.ZERO
            } else {
                // Before 2 am the target is today at 2. Otherwise it is tomorrow at 2.
                val startHour = if (today.hour < 2) {
                    today.withHour(2)
                } else {
                    today.plusDays(1).withHour(2)
                }

                // Truncation clears the minutes and seconds left by withHour. The offset is 0 to
                // 7199 s, so the start falls between 02:00 and 03:59:59. Example: at 23:30 the
                // delay is 2.5 h plus the offset.
                val nextStart = startHour.truncatedTo(ChronoUnit.HOURS)
                    .plusSeconds(Random.nextLong(windowOffsetSeconds))
                Duration.between(today, nextStart)
            }
            // From API O the Duration overload is used. Older versions get milliseconds.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setInitialDelay(initialDelay)
            } else {
                builder.setInitialDelay(initialDelay.toMillis(), TimeUnit.MILLISECONDS)
            }
        }
    }
}
