package com.gardenor.food.notifications

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.batch.android.Batch
import com.garritia.tdg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppInitializersTest {

    @Test
    fun theAppStartRunsTheManifestsInitializers() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Robolectric creates a manifest provider when it is first used; the system creates them at
        // the process start.
        context.contentResolver.acquireContentProviderClient("com.garritia.tdg.androidx-startup")!!.close()
        // BatchInitializer: Batch configured with the app's key and its notification icon.
        assertEquals(context.getString(R.string.batch_key), Batch.config?.apiKey)
        assertEquals(R.drawable.ic_notification, Batch.Push.smallIconResourceId)
        // ChannelInitializer: the timer channel is created with high importance.
        val manager = context.getSystemService(NotificationManager::class.java)!!
        val timer = manager.getNotificationChannel("timer")
        assertEquals(NotificationManager.IMPORTANCE_HIGH, timer.importance)
        assertNotNull(manager.getNotificationChannel("recipe"))
    }
}
