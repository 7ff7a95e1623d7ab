/*
 * Checks the extra delegate. ExtraActivity declares two properties read from its start intent, one
 * under its own property name and one under an explicit key. The tests start it once with both
 * extras and once with none.
 */
package com.gardenor.util.activity

import android.app.Activity
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

class ExtraActivity : Activity() {
    /**
     * Without a key, the delegate reads the extra named after the property, here "recipeId".
     */
    val recipeId: Long? by extra()
    val title: String? by extra("screen_title")
}

@RunWith(RobolectricTestRunner::class)
class ExtraDelegateTest {

    @Test
    fun anActivityReadsTheExtrasItWasStartedWith() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = context.intent<ExtraActivity>(bundleOf("recipeId" to 42L, "screen_title" to "Soups"))
        val activity = Robolectric.buildActivity(ExtraActivity::class.java, intent).create().get()
        assertEquals(42L, activity.recipeId)
        assertEquals("Soups", activity.title)
    }

    @Test
    fun aMissingExtraReadsAsNull() {
        // Built without an intent, so the extras are absent and the nullable property reads null.
        val activity = Robolectric.buildActivity(ExtraActivity::class.java).create().get()
        assertNull(activity.recipeId)
    }
}
