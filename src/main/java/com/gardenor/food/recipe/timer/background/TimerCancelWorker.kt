package com.gardenor.food.recipe.timer.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.gardenor.food.recipe.timer.TimerManager

/**
 * Stops the timer, from its notification's cancel action or when the notification is dismissed.
 */
class TimerCancelWorker(
    private val timerManager: TimerManager,
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        timerManager.stop()
        return Result.success()
    }
}
