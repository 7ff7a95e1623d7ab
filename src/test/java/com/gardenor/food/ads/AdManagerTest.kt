package com.gardenor.food.ads

import android.content.Context
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthManager
import app.billing.BillingManager
import app.network.UserApi
import auth.PreferencesAuthStorage
import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.deeplink.DeeplinkTarget
import com.garritia.tdg.R
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import premium.PremiumManager
import privacy.DefaultUserConsentManager
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }
    private val authManager = AuthManager(
        context,
        PreferencesAuthStorage(context),
        Retrofit.Builder().baseUrl(context.getString(R.string.api_host)).build().create(UserApi::class.java),
        Json,
    )
    private val adManager = object : AdManager(
        context,
        PremiumManager(context, BillingManager(context), owner.lifecycleScope),
        DefaultUserConsentManager,
        DeeplinkResolver(context) { authManager },
    ) {}

    @Test
    fun aSlotCarriesItsUnitAndPlacementWithTheContentsTargeting() {
        val before = AdManager.adCount
        val banner = adManager.createBanner(
            AdManager.AdPlacementKind.RECIPE_TOP,
            mapOf(
                "tags" to AdsTargetingValue.List(listOf("cake", "chocolate")),
                "author" to AdsTargetingValue.Value("anna"),
                "position" to AdsTargetingValue.Null,
            ),
        )
        assertEquals("/0/samplecookbook/recipe_top", banner.adUnitId)
        // A null value takes the key out, the placement's own one included.
        assertEquals(mapOf("tags" to "cake,chocolate", "author" to "anna"), banner.targeting)
        assertEquals(before + 1, AdManager.adCount)
        assertEquals("recipe_top", adManager.createBanner(AdManager.AdPlacementKind.RECIPE_TOP).targeting["position"])
    }

    @Test
    fun anAdsLinkOpensInTheAppWhenTheAppHasThePage() {
        val host = context.getString(R.string.http_host)
        val inApp = adManager.resolveRoute("click", "https://$host/recipe/104-lemonade.html") as DeeplinkRoute.Deeplink
        assertEquals(104L, (inApp.target as DeeplinkTarget.Recipe).info.id)
        val outside = adManager.resolveRoute("click", "https://shop.invalid/offer")
        assertEquals(DeeplinkRoute.Uri(Uri.parse("https://shop.invalid/offer")), outside)
        assertNull(adManager.resolveRoute("click", null))
        assertNull(adManager.resolveRoute("click", "no link"))
    }
}
