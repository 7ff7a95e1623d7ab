/*
 * Drives TaggingManager's backgroundListener by hand with a bare LifecycleOwner and reads the
 * result from Analytics.defaultParams. tearDown resets those params to Bundle.EMPTY, so later
 * tests do not see this test's tags.
 */
package com.gardenor.food.tagging

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import analytics.Analytics
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaggingManagerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() {
        Analytics.defaultParams = Bundle.EMPTY
    }

    @Test
    fun onlyAReturnFromTheBackgroundTagsAnOpenWithItsSourceAndNetwork() {
        // FirebaseApp can already exist from an earlier test in the same process, and initializing
        // it twice throws, so it is only created when none exists.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").build())
        }
        // Both lambdas throw if they are called, so the test also shows that tagging an open needs
        // neither of them.
        val manager = TaggingManager(context, { error("unused") }, { error("unused") })
        val owner = object : LifecycleOwner {
            override val lifecycle: Lifecycle = LifecycleRegistry.createUnsafe(this)
        }

        // A first start with no stop before it is a cold start and must leave the defaults
        // untouched.
        manager.backgroundListener.onStart(owner)
        assertSame(Bundle.EMPTY, Analytics.defaultParams)

        manager.backgroundListener.onStop(owner)
        manager.backgroundListener.onStart(owner)
        assertEquals("background", Analytics.defaultParams.getString("Open"))
        assertEquals("open_offline", Analytics.defaultParams.getString("Open_Network"))
    }
}
