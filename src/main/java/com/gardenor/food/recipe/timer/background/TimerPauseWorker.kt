/*
 * Reads the "pause" flag and runs either the pause or the resume coroutine with force set to
 * false. The timer's stored state then changes, and its notification work follows that change.
 */
package com.gardenor.food.recipe.timer.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.recipe.timer.TimerManagerPauseCoroutine
import com.gardenor.food.recipe.timer.TimerManagerResumeCoroutine
import com.gardenor.util.work.InputDataDelegate

/**
 * Pauses the timer, or runs it again, from its notification's action; the notification follows.
 */
class TimerPauseWorker(
    private val timerManager: TimerManager,
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * The default of true matches TimerPauseReceiver, so an absent flag pauses.
     */
    private val pause by InputDataDelegate("pause", true)

    override suspend fun doWork(): Result {
        if (pause) {
            TimerManagerPauseCoroutine(timerManager, false)()
        } else {
            // With force false, the resumed timer counts down in its notification instead of only
            // waiting for its end.
            TimerManagerResumeCoroutine(timerManager, false)()
        }
        // Success is returned once the coroutine has finished.
        return Result.success()
    }
}
