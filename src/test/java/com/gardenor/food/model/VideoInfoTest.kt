package com.gardenor.food.model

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
import com.gardenor.food.ads.AdManager
import com.gardenor.food.deeplink.DeeplinkResolver
import com.garritia.tdg.R
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import premium.PremiumManager
import privacy.DefaultUserConsentManager
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class VideoInfoTest {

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
    fun aRecipeVideoPlaysItsFileAfterThePreRollOfItsPlace() {
        val video = Video(7, url = "https://videos.invalid/7.mp4")
        val recipe = LightRecipe(104, "Lemonade", video = video)

        val info = VideoInfo.create(context, recipe, 3, adManager)!!

        val preroll = Uri.parse(info.prerollUrl)
        assertEquals("/0/samplecookbook/recipe_preroll", preroll.getQueryParameter("iu"))
        assertEquals("https://videos.invalid/7.mp4", preroll.getQueryParameter("description_url"))
        // The custom parameters are encoded twice: decoding the query once leaves them encoded once.
        val custParams = Uri.decode(preroll.getQueryParameter("cust_params"))
        assertTrue(custParams, custParams.startsWith(
            "instream_position=preroll&position=preroll_playertop&player_position=playertop&app_version=Android_5.1.3"))
        val item = info.toMediaItem()
        assertEquals("https://videos.invalid/7.mp4", item.sources!!.single().url)
        assertEquals("Lemonade", item.title)
        assertEquals(info.prerollUrl, item.prerollUrl)
    }
}
