/*
 * Starts the two ad SDK initializers under Robolectric and checks what they leave behind. The
 * Criteo initializer registers its ad units and marks itself initialized. The Prebid initializer
 * starts the SDK and rewrites a stored boolean consent flag as a string.
 */
package com.gardenor.core.ads

import android.content.Context
import android.preference.PreferenceManager
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import adstatus.CriteoStatus
import com.criteo.publisher.Criteo
import com.criteo.publisher.model.AdSize
import com.criteo.publisher.model.BannerAdUnit
import com.criteo.publisher.model.InterstitialAdUnit
import com.criteo.publisher.model.NativeAdUnit
import com.gardenor.core.ads.criteo.CriteoInitializer
import com.gardenor.core.ads.prebid.PrebidInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.prebid.mobile.PrebidMobile
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsInitializersTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun criteoStartsWithEachBannerUnitInEveryPhoneAndTabletSize() {
        // Going through AppInitializer runs the initializer as androidx.startup would,
        // dependencies first.
        AppInitializer.getInstance(context).initializeComponent(CriteoInitializer::class.java)

        assertTrue(CriteoStatus.initialized)
        val units = Criteo.getInstance().adUnits
        val banners = units.filterIsInstance<BannerAdUnit>()
        // Five banner units share one id: the same slot is registered once per size.
        assertEquals(5, banners.size)
        assertEquals(setOf("/0000/banner"), banners.map { it.adUnitId }.toSet())
        assertTrue(banners.any { it.size == AdSize(728, 90) })
        assertEquals(1, units.filterIsInstance<InterstitialAdUnit>().size)
        assertEquals(1, units.filterIsInstance<NativeAdUnit>().size)
    }

    @Test
    fun prebidStartsAndTurnsAnOldBooleanConsentIntoItsStringForm() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // commit writes the old boolean form synchronously, before the initializer reads it.
        prefs.edit().putBoolean("Prebid_GDPR", true).commit()

        PrebidInitializer().create(context)

        // getString on a key still holding a boolean would throw ClassCastException, so this also
        // proves the boolean was replaced, with true becoming "1".
        assertEquals("1", prefs.getString("Prebid_GDPR", null))
        assertTrue(PrebidMobile.isSdkInitialized())
    }
}
