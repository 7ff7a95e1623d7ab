package com.gardenor.food.recipe.timer.background

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

/**
 * The timer notification's cancel action and dismissal: cancels the notification's work (the
 * "cancelIntent" extra) and stops the timer.
 */
class TimerCancelReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        IntentCompat.getParcelableExtra(intent, "cancelIntent", PendingIntent::class.java)?.send()
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequestBuilder<TimerCancelWorker>().build())
    }
}
