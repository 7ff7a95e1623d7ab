/*
 * Tests the interstitial loader base through OneAdLoader, a subclass whose fetch sets one ad at
 * once and counts its calls. The base decides when to fetch and whether an ad may be shown. The
 * subclass only reports the ad it holds, its availability and its display events.
 */
package com.gardenor.core.ads.interstitial.loaders

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import availability.AdAvailability.AdSource
import banner.BannerAd
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

private object Interstitial : BannerAd

/** A loader whose network answers at once with one ad. */
private class OneAdLoader(context: Context) : EasyInterstitialLoader<Interstitial>(context) {
    /**
     * Null until the first fetch; both currentAd and the availability flow read it.
     */
    val ad = MutableStateFlow<Interstitial?>(null)
    var fetches = 0

    override fun currentAd() = ad.value
    override suspend fun fetchAd() { fetches++; ad.value = Interstitial }
    override fun createAdSource() = AdSource(ad.map { it != null })
    /**
     * With an ad, show gets a flow that reports the ad as displayed and then closed; with no ad,
     * it gets null.
     */
    override fun createEvents(activity: ComponentActivity): Flow<Event>? =
        ad.value?.let { flowOf(Event.Displayed, Event.Closed()) }
}

@RunWith(RobolectricTestRunner::class)
class EasyInterstitialLoaderTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aLoaderFetchesAnAdOnceAndShowsItOnlyOnce() = runBlocking {
        val loader = OneAdLoader(context)
        loader.load()
        loader.load()
        // The second load found an ad already held and did not fetch again.
        assertEquals(1, loader.fetches)

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        assertNotNull(loader.show(activity))
        // Lets the displayed and closed events be handled before the loader is asked to show
        // again.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(loader.show(activity))
    }

    @Test
    fun noAdIsFetchedBeforeTheMinimumDelaySinceTheLastOneHasPassed() = runBlocking {
        OneAdLoader(context).load()

        val next = OneAdLoader(context).apply { minDelay = 60_000L }
        // This fresh loader has made no fetch of its own yet still waits, so the time of the last
        // fetch is shared between loader instances.
        next.load()

        assertEquals(0, next.fetches)
    }
}
