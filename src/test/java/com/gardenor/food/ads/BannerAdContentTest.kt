/*
 * Checks that one BannerState keeps a single AdManagerAdView when its content moves within the
 * composition, and that a state made with no banner adds no ad view. The content is composed in a
 * plain ComponentActivity. A snapshot state flag moves the banner from directly inside the Column
 * into a Box, and the main looper is idled after each change so that composition and layout have
 * run before the view tree is searched.
 */
package com.gardenor.food.ads

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.android.gms.ads.admanager.AdManagerAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BannerAdContentTest {

    @Test
    fun aBannerKeepsOneAdViewOfItsSlotWhereverItShowsAndAPremiumMemberGetsNone() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val banner = AdBanner(
            AdManager.AdPlacementKind.ARTICLE_LIST_TOP,
            "/0/samplecookbook/article_list_top",
            mapOf("position" to "article_list_top"),
        )
        // Made outside setContent, so it outlives recomposition; the test expects the ad view to
        // follow this state, not the place it is called from.
        val state = BannerState(banner)
        var inline by mutableStateOf(true)
        activity.setContent {
            Column {
                if (inline) BannerAdContent(state) else Box { BannerAdContent(state) }
                // The banner of a premium member's screen: no slot was built.
                BannerAdContent(BannerState(null))
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        // single() also proves that the BannerState(null) content adds no AdManagerAdView.
        val adView = adViews(activity.window.decorView).single()
        assertEquals(banner.adUnitId, adView.adUnitId)
        // No ad was served, so the banner has no size and never sticks.
        assertFalse(state.isLoaded())
        assertNull(state.adSize())

        inline = false
        shadowOf(Looper.getMainLooper()).idle()
        // assertSame checks identity: after the move into the Box the window still holds exactly
        // one ad view, and it is the earlier one, not a rebuilt copy.
        assertSame(adView, adViews(activity.window.decorView).single())
    }

    /**
     * Walks the view tree depth first; an ad view is returned without its own children being
     * searched.
     */
    private fun adViews(view: View): List<AdManagerAdView> = when (view) {
        is AdManagerAdView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { adViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
