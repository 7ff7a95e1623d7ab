/*
 * Shows a recipe timer's state as a notification, with the case picked by the "mode" input value.
 * In notification mode the worker runs in the foreground and rebuilds the countdown every second
 * from the "timestamp" end instant, until time runs out or the work is stopped. In remaining mode
 * it posts one static paused notification. End mode, or any path that finds no time left, reports
 * the END transition to TimerManager and sends an ordered broadcast. If mode, recipe id or title
 * is missing from the input, the work finishes without doing anything.
 */
package com.gardenor.food.recipe.timer.background

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.getSystemService
import androidx.core.os.bundleOf
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.garritia.tdg.R
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.deeplink.Deeplink
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.splash.SplashActivity
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.util.PENDING_INTENT_FLAGS
import com.gardenor.util.work.InputDataDelegate
import kotlinx.coroutines.delay
import app.deeplink.DeeplinkTarget2
import java.time.Clock
import java.time.Duration
import java.time.Instant

/**
 * The default WorkerFactory only builds workers with a (Context, WorkerParameters) constructor, so
 * TimerManager and Clock must come from a custom factory.
 */
class TimerWorker(
    private val timerManager: TimerManager,
    private val clock: Clock,
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    private val workManager = WorkManager.getInstance(context)
    private val notificationManager = context.getSystemService<NotificationManager>()

    /**
     * The defaults -1, -1L and null mark a value as unset, and doWork tests for them before
     * choosing a mode.
     */
    private val mode by InputDataDelegate("mode", -1)
    private val recipeId by InputDataDelegate("recipeId", -1L)
    private val recipeTitle by InputDataDelegate("recipeTitle", null as String?)

    /**
     * Absolute end instant; a missing value gives the epoch, which counts as already ended.
     */
    private val endTime = Instant.ofEpochMilli(params.inputData.getLong("timestamp", 0))
    /**
     * Only read in MODE_REMAINING; a missing value of 0 leads straight to displayEnd.
     */
    private val remaining = Duration.ofMillis(params.inputData.getLong("remaining", 0))

    override suspend fun doWork(): Result {
        // Work stopped before it starts finishes quietly, with no notification or broadcast.
        if (isStopped) return Result.success()
        when {
            mode == -1 || recipeId < 0 || recipeTitle == null -> {
                // no values set yet
                return Result.success()
            }
            mode == MODE_END -> displayEnd()
            mode == MODE_REMAINING -> {
                if (remaining.isZero || remaining.isNegative) {
                    displayEnd()
                } else {
                    // A paused timer doesn't tick, so one plain notify is enough and no foreground
                    // service is needed; if notificationManager is null, nothing is shown.
                    notificationManager?.notify(
                        NOTIF_ID,
                        buildNotification(
                            applicationContext,
                            remaining,
                            recipeId,
                            requireNotNull(recipeTitle),
                            paused = true
                        )
                    )
                }
            }
            mode == MODE_NOTIFICATION -> displayNotifications()
        }
        return Result.success()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // Throws IllegalStateException in any other mode; the countdown shown is computed from the
        // clock at the moment of the call.
        check(mode == MODE_NOTIFICATION) { "Should only be in foreground for notification cases" }
        return ForegroundInfo(
            NOTIF_ID,
            buildNotification(
                applicationContext,
                Duration.between(Instant.now(clock), endTime),
                recipeId,
                requireNotNull(recipeTitle),
                false
            ),
            0
        )
    }

    private fun buildNotification(
        context: Context,
        duration: Duration,
        recipeId: Long,
        recipeTitle: String,
        paused: Boolean
    ): Notification {
        // Hours are unpadded and shown only when nonzero; minutes and seconds are two digits, so
        // 1h5m3s gives "1:05:03" and 4m9s gives "04:09".
        val timeString = buildString {
            val hours = duration.toHours()
            val minutes = duration.toMinutesPart()
            val seconds = duration.toSecondsPart()
            if (hours >= 1) {
                append(hours).append(':')
            }
            append(String.format("%02d", minutes))
                .append(':')
                .append(String.format("%02d", seconds))
        }

        // Cancels this worker by id; both the delete intent and the Cancel action carry it to
        // TimerCancelReceiver.
        val cancelPi = workManager.createCancelPendingIntent(id)

        return NotificationCompat.Builder(context, CHANNEL).run {
            setContentTitle(context.getString(R.string.recipe_timer_notification_title, recipeTitle))
            setContentText(timeString)
            setSmallIcon(R.drawable.ic_timer_notification)
            // PendingIntent matching ignores extras, so every intent draws a fresh request code
            // from the shared counter to keep it from replacing another.
            setContentIntent(
                PendingIntent.getActivity(
                    applicationContext,
                    TimerManager.requestCodes.getAndIncrement(),
                    Intent(
                        applicationContext,
                        SplashActivity::class.java
                    ).putExtras(
                        bundleOf(
                            "com.gardenor.food.DEEPLINK" to Deeplink(
                                DeeplinkTarget.Recipe(ItemInfo.Single.Id(recipeId, RecipeSource.TIMER, null)),
                                DeeplinkTarget2.TIMER,
                                true
                            )
                        )
                    )
                        .setData(null)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
                    PENDING_INTENT_FLAGS
                )
            )
            // Fires when the notification is cleared, which routes cancellation of the work
            // through TimerCancelReceiver.
            setDeleteIntent(
                PendingIntent.getBroadcast(
                    context, TimerManager.requestCodes.getAndIncrement(),
                    Intent(
                        context,
                        TimerCancelReceiver::class.java
                    ).putExtra("cancelIntent", cancelPi),
                    PENDING_INTENT_FLAGS
                )
            )
            setCategory(NotificationCompat.CATEGORY_ALARM)
            setOngoing(true)
            setSilent(true)
            // Only the paused notification offers Cancel; a running timer shows just the Pause
            // action.
            if (paused) {
                addAction(
                    0,
                    context.getString(android.R.string.cancel),
                    PendingIntent.getBroadcast(
                        context, TimerManager.requestCodes.getAndIncrement(),
                        Intent(
                            context,
                            TimerCancelReceiver::class.java
                        ).putExtra("cancelIntent", cancelPi),
                        PENDING_INTENT_FLAGS
                    )
                )
            }
            // The "pause" extra is the opposite of the current state: a running timer sends true
            // and a paused one sends false.
            addAction(
                0,
                context.getString(if (paused) R.string.recipe_timer_unpause else R.string.recipe_timer_pause),
                PendingIntent.getBroadcast(
                    context, TimerManager.requestCodes.getAndIncrement(),
                    Intent(context, TimerPauseReceiver::class.java).putExtra("pause", !paused),
                    PENDING_INTENT_FLAGS
                )
            )
            build()
        }
    }

    private suspend fun displayEnd() {
        timerManager.update(TimerManager.Transition.Kind.END) {}
        // The result receiver passed here runs after any other receivers of the TIMER_ENDED
        // action.
        applicationContext.sendOrderedBroadcast(
            Intent("com.gardenor.food.TIMER_ENDED")
                .putExtra("recipeId", recipeId)
                .putExtra("recipeTitle", recipeTitle),
            null,
            TimerEndGlobalNotificationBroadcastReceiver(),
            null,
            0, null, null
        )
    }

    private suspend fun displayNotifications() {
        // in case it finished
        if (Instant.now(clock) > endTime) {
            displayEnd()
            return
        }
        // Remaining time is recomputed from the clock on each pass, so drift from delay doesn't
        // add up across iterations.
        while (!isStopped) {
            val remaining = Duration.between(Instant.now(clock), endTime)
            if (remaining.isZero || remaining.isNegative) {
                displayEnd()
                return
            }
            // Reusing NOTIF_ID replaces the previous countdown notification instead of stacking a
            // new one.
            setForeground(
                ForegroundInfo(
                    NOTIF_ID,
                    buildNotification(
                        applicationContext,
                        remaining,
                        recipeId,
                        requireNotNull(recipeTitle),
                        false
                    ),
                    0
                )
            )
            // delay is cancellable, so stopping the work ends the loop even mid-wait.
            delay(1000)
        }
    }

    companion object {
        private const val CHANNEL = "timer"
        const val NOTIF_ID = 1042
        const val MODE_END = 1
        const val MODE_REMAINING = 2
        /**
         * Zero is a real mode, which is why the unset marker for mode is -1.
         */
        const val MODE_NOTIFICATION = 0
    }
}
