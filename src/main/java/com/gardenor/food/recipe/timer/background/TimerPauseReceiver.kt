/*
 * Does no timer work itself: it hands the pause flag to a TimerPauseWorker as input data, and that
 * worker changes the timer.
 */
package com.gardenor.food.recipe.timer.background

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

/**
 * The timer notification's pause and unpause action: the "pause" extra says which.
 */
class TimerPauseReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing "pause" extra counts as a pause.
        val work = OneTimeWorkRequestBuilder<TimerPauseWorker>()
            .setInputData(workDataOf("pause" to intent.getBooleanExtra("pause", true)))
            .build()
        // This is a plain enqueue rather than unique work, so each tap runs its own request.
        WorkManager.getInstance(context).enqueue(work)
    }
}
