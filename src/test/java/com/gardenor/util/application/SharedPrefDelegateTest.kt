/*
 * Checks the preference delegates by writing through one owner and reading through a new one, or
 * straight from SharedPreferences. InterstitialClock names its file and key; Profile names
 * neither, so its value lands in the default preferences under the property name.
 */
package com.gardenor.util.application

import android.content.Context
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

private class InterstitialClock(context: Context) {
    var lastInterstitialTimestamp by context.longPref<InterstitialClock>("ads", "lastInterstitial", 0L)
}

private class Profile(context: Context) {
    var nickname by context.stringPref<Profile>(defaultValue = "guest")
}

@RunWith(RobolectricTestRunner::class)
class SharedPrefDelegateTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aValueWrittenThroughTheDelegateIsReadBackByAnotherOwner() {
        // Nothing is stored yet, so the delegate returns its 0L default.
        assertEquals(0L, InterstitialClock(context).lastInterstitialTimestamp)

        InterstitialClock(context).lastInterstitialTimestamp = 1_700_000_000_000L

        assertEquals(1_700_000_000_000L, InterstitialClock(context).lastInterstitialTimestamp)
        // Reading the "ads" file directly with a -1 default shows the value was really written
        // under "lastInterstitial", not just held by the owner.
        assertEquals(
            1_700_000_000_000L,
            context.getSharedPreferences("ads", Context.MODE_PRIVATE).getLong("lastInterstitial", -1L)
        )
    }

    @Test
    fun withoutFileOrKeyTheDefaultFileAndPropertyNameAreUsedAndNullRestoresTheDefault() {
        val profile = Profile(context)
        profile.nickname = "Chef"
        val defaults = PreferenceManager.getDefaultSharedPreferences(context)
        assertEquals("Chef", defaults.getString("nickname", null))

        // Assigning null removes the key instead of storing null, so later reads fall back to the
        // "guest" default.
        profile.nickname = null

        assertFalse(defaults.contains("nickname"))
        assertEquals("guest", Profile(context).nickname)
    }
}
