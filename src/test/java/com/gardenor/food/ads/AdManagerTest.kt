/*
 * Checks two parts of an AdManager built by testAdManager: the banner slots it creates for a
 * placement and the routes it picks for an ad's click link. The slot test compares the unit, the
 * flattened targeting and the class-wide ad counter. The route test covers a link on the app's own
 * host, an outside link, a missing link and text that is not a link.
 */
package com.gardenor.food.ads

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.gardenor.food.deeplink.DeeplinkTarget
import com.garritia.tdg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val adManager = testAdManager(context)

    @Test
    fun aSlotCarriesItsUnitAndPlacementWithTheContentsTargeting() {
        // adCount is read through the class, not the instance, so only its rise by one from this
        // call is checked.
        val before = AdManager.adCount
        val banner = adManager.createBanner(
            AdManager.AdPlacementKind.RECIPE_TOP,
            mapOf(
                "tags" to AdsTargetingValue.List(listOf("cake", "chocolate")),
                "author" to AdsTargetingValue.Value("anna"),
                "position" to AdsTargetingValue.Null,
            ),
        )
        // For RECIPE_TOP the expected unit ends in recipe_top, the placement's name in lower case.
        assertEquals("/0/samplecookbook/recipe_top", banner.adUnitId)
        // A null value takes the key out, the placement's own one included.
        assertEquals(mapOf("tags" to "cake,chocolate", "author" to "anna"), banner.targeting)
        assertEquals(before + 1, AdManager.adCount)
        // With no targeting map passed, the placement's own position key stays, holding the
        // placement's name.
        assertEquals("recipe_top", adManager.createBanner(AdManager.AdPlacementKind.RECIPE_TOP).targeting["position"])
    }

    @Test
    fun anAdsLinkOpensInTheAppWhenTheAppHasThePage() {
        val host = context.getString(R.string.http_host)
        // A link on the app's http_host becomes an in-app route; the cast fails the test if a
        // plain Uri route comes back instead.
        val inApp = adManager.resolveRoute("click", "https://$host/recipe/104-lemonade.html") as DeeplinkRoute.Deeplink
        // The recipe id is taken from the page path: 104-lemonade.html gives 104.
        assertEquals(104L, (inApp.target as DeeplinkTarget.Recipe).info.id)
        val outside = adManager.resolveRoute("click", "https://shop.invalid/offer")
        assertEquals(DeeplinkRoute.Uri(Uri.parse("https://shop.invalid/offer")), outside)
        // A null link and text that is not a link both give no route.
        assertNull(adManager.resolveRoute("click", null))
        assertNull(adManager.resolveRoute("click", "no link"))
    }
}
