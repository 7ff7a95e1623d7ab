package com.gardenor.food.splash

import android.app.Activity
import android.os.Bundle
import analytics.Analytics
import com.gardenor.food.debug.DebugLog
import com.gardenor.food.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.UserStart

/** The start from the launcher: the consent platform and the analytics' defaults that the app sets up as it starts. */
@RunWith(RobolectricTestRunner::class)
class SplashStartTest {

    @get:Rule val log = DebugLog()

    @After
    fun forgetDefaults() {
        Analytics.defaultParams = Bundle.EMPTY
    }

    @Test
    fun theSplashFindsTheConsentReadyTriesItsInterstitialAndTagsTheOpening() {
        val screen = pastTheSplash(UserStart.current())

        assertEquals(HomeActivity::class.java, screen.javaClass)
        // Only once the consent is known does the splash ask for its interstitial (none fills here); at its
        // consent timeout it would have gone on without.
        assertEquals(listOf("No interstitial to load"), log.messages("SplashInterstitialManager"))
        // Every hit from now on carries how the app was opened: from the launcher, the default opening.
        assertEquals("default", Analytics.defaultParams.getString("Open"))
    }

    /** The splash waits for its interstitial up to its ad timeout, in real time: lets it go on to the next screen. */
    private fun pastTheSplash(from: Activity): Activity {
        var screen = from
        val end = System.currentTimeMillis() + 15_000
        while (screen is SplashActivity && System.currentTimeMillis() < end) {
            UserStart.settle()
            screen = UserStart.follow(screen)
        }
        return screen
    }
}
