/*
 * Chooses between two outcomes from the ordered broadcast's resultCode. If the code is RESULT_OK,
 * it clears the timer notification. Otherwise it posts an alarm-category notification on the
 * "timer" channel under TimerWorker.NOTIF_ID, so it replaces the countdown notification that uses
 * the same id.
 */
package com.gardenor.food.recipe.timer.background

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.garritia.tdg.R
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.util.PENDING_INTENT_FLAGS

/**
 * Last receiver of the ordered "timer ended" broadcast. Unless a screen on show handled it (and set
 * the result to [Activity.RESULT_OK]), it tells of the end in the timer's notification, which opens
 * the app.
 */
class TimerEndGlobalNotificationBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val manager = NotificationManagerCompat.from(context)
        // resultCode holds the result left by earlier receivers of the ordered broadcast.
        if (resultCode == Activity.RESULT_OK) {
            manager.cancel(TimerWorker.NOTIF_ID)
            return
        }
        val recipeTitle = intent.getStringExtra("recipeTitle")
        // This can be null; the notification is then posted without a tap action (see the check
        // below).
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val notification = NotificationCompat.Builder(context, "timer")
            .setContentTitle(context.getString(R.string.recipe_timer_title))
            .setContentText(context.getString(R.string.recipe_timer_message, recipeTitle))
            .setSmallIcon(R.drawable.ic_timer_notification)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setAutoCancel(true)
            .apply {
                if (open != null) {
                    // Each pending intent takes a new request code from the shared counter, so it
                    // does not match an earlier one that has an equal intent.
                    setContentIntent(
                        PendingIntent.getActivity(context, TimerManager.requestCodes.getAndIncrement(), open, PENDING_INTENT_FLAGS)
                    )
                }
            }
            .build()
        // When notifications are disabled, nothing is posted and the receiver simply returns.
        if (manager.areNotificationsEnabled()) {
            @Suppress("MissingPermission")
            manager.notify(TimerWorker.NOTIF_ID, notification)
        }
    }
}
