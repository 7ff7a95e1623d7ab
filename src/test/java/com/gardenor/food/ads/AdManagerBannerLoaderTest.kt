/*
 * Checks that AdManagerBannerLoader calls onFinished exactly once for each kind of slot request
 * when no ad is served. A Counting object serves as both listener and completion and counts only
 * onFinished. The three requests cover a plain BannerArgs2, a MultiSizeBannerAdArgs with two sizes
 * and one with no sizes.
 */
package com.gardenor.food.ads

import ads.args.BannerArgs2
import ads.callbacks.AdCallbacks
import ads.prebid.adapter.EasyPrebidAdapter
import ads.result.AdLoadResult
import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdManagerBannerLoaderTest {

    private val loader = AdManagerBannerLoader(ApplicationProvider.getApplicationContext<Context>())

    private class Counting : AdCallbacks.Listener, AdCallbacks.Completion {
        // Counts onFinished calls; a new Counting for each request keeps the counts apart.
        var finished = 0
        override fun onAdLoaded(result: AdLoadResult) {}
        override fun onAppEvent(name: String, info: String) {}
        override fun onAdOpened(view: View) {}
        override fun onFinished() {
            finished++
        }
        override fun onClosed() {}
    }

    @Test
    fun everyKindOfSlotRequestTellsTheListOnceThatItIsOverWhenNoAdIsServed() {
        val unit = "/0/samplecookbook/home_repeating_first"
        val requests = listOf(
            BannerArgs2(unit, AdManagerAdRequest.Builder(), arrayOf(AdSize.MEDIUM_RECTANGLE)),
            MultiSizeBannerAdArgs(unit, arrayOf(AdSize.BANNER, AdSize.MEDIUM_RECTANGLE), AdManagerAdRequest.Builder(), true, EasyPrebidAdapter("rectangle")),
            MultiSizeBannerAdArgs(unit, emptyArray(), AdManagerAdRequest.Builder(), false, EasyPrebidAdapter("rectangle")),
        )
        for (request in requests) {
            val callbacks = Counting()
            // The same object is passed as listener and as completion, so every callback lands in
            // it.
            loader.loadAd(request, callbacks, callbacks)
            // Checked right after loadAd returns, so the finish call must already have arrived; on
            // failure the message names the request's class.
            assertEquals(request.javaClass.simpleName, 1, callbacks.finished)
        }
        // Released once, after all three requests, because one loader serves them all.
        loader.destroy()
    }
}
