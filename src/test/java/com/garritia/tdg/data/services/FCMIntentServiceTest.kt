/*
 * Checks FCMIntentService under the app's own TdgApplication. It first confirms the manifest
 * registers the service for Firebase Messaging events. Then it checks that a data message and a
 * notification-only message each post one notification with the expected title and text. Messages
 * go straight to onMessageReceived, and the posted notifications are read back through the shadow
 * NotificationManager.
 */
package com.garritia.tdg.data.services

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.garritia.tdg.TdgApplication
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TdgApplication::class, qualifiers = "w411dp-h891dp")
class FCMIntentServiceTest {

    @Test
    fun aRecipeMessageShowsItsNotification() {
        val app = ApplicationProvider.getApplicationContext<TdgApplication>()
        // Firebase Messaging hands its messages to the service that the manifest registers for them.
        val registered = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        assertEquals(FCMIntentService::class.java.name, registered.single().serviceInfo.name)

        // create runs onCreate, so the service is set up before any message arrives.
        val service = Robolectric.buildService(FCMIntentService::class.java).create().get()
        // A recipe message carries its title and description in its data, and these are expected
        // as the notification's title and text.
        service.onMessageReceived(RemoteMessage.Builder("tdg@fcm.googleapis.com")
            .addData("type", "recipe").addData("url", "101")
            .addData("title", "Tomato soup").addData("description", "Today's recipe").build())

        // single also checks that exactly one notification was posted for the message.
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Tomato soup", shadowOf(posted).contentTitle)
        assertEquals("Today's recipe", shadowOf(posted).contentText)
    }

    @Test
    fun aNotificationMessageWithoutDataShowsItsNotification() {
        val app = ApplicationProvider.getApplicationContext<TdgApplication>()
        val service = Robolectric.buildService(FCMIntentService::class.java).create().get()
        // A console message: the notification payload only, so its data map is empty.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New recipes")
            putString("gcm.n.body", "Ten soups for the winter")
        }))

        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("New recipes", shadowOf(posted).contentTitle)
        assertEquals("Ten soups for the winter", shadowOf(posted).contentText)
    }
}
