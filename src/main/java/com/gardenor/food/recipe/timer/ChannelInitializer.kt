/*
 * Creates the app's notification channels when the initializer runs. For each entry in the
 * companion's channels array, it looks the id up through NotificationManagerCompat and creates a
 * NotificationChannel only when none exists yet. An existing channel is left as it is, so a later
 * change to an entry's title or importance does not reach it.
 */
package com.gardenor.food.recipe.timer

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.garritia.tdg.R
import com.gardenor.food.util.SimpleInitializer
import notification.ChannelSpec

class ChannelInitializer : SimpleInitializer() {

    override fun initialize(context: Context) {
        val manager = NotificationManagerCompat.from(context)

        channels.forEach { (id, titleId, importance) ->
            val notificationManager = manager
            // Below Android O the lookup is skipped and existing stays null, but the guarded check
            // below still creates nothing.
            val existing = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.getNotificationChannel(id)
            } else {
                null
            }
            // Channels only exist from Android O on; create the missing ones
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && existing == null) {
                val channel = NotificationChannel(id, context.getString(titleId), importance)
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    companion object {

        val channels = arrayOf(
            ChannelSpec(
                id = "timer",
                importance = NotificationManager.IMPORTANCE_HIGH,
                titleId = R.string.recipe_timer_title
            ),
            ChannelSpec(
                id = "recipe",
                importance = NotificationManager.IMPORTANCE_DEFAULT,
                titleId = R.string.recipe_notification_channel_title
            )
        )
    }
}
