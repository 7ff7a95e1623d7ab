package com.gardenor.food.splash

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import availability.AdAvailability
import banner.BannerAd
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.testAuthManager
import com.gardenor.food.ads.testPremiumManager
import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.deeplink.DeeplinkTarget
import com.garritia.tdg.R
import io.didomi.sdk.Didomi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import privacy.DefaultUserConsentManager

@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private val authManager = testAuthManager(context)
    private val deeplinkResolver = DeeplinkResolver(context) { authManager }
    private val adManager = object : AdManager(
        context,
        testPremiumManager(context),
        DefaultUserConsentManager,
        deeplinkResolver,
    ) {}

    /** An interstitial that no ad network answers. */
    private val loader = object : EasyInterstitialLoader<BannerAd>(context) {
        override fun currentAd(): BannerAd? = null
        override suspend fun fetchAd() {}
        override fun createAdSource() = AdAvailability.AdSource(flowOf(false))
        override fun createEvents(activity: ComponentActivity): Flow<Event>? = null
    }

    private fun splash() =
        SplashViewModel(context, deeplinkResolver, loader, adManager, authManager, DefaultUserConsentManager)

    @Before
    fun consentPlatformReady() {
        Didomi.getInstance().initialize(context as Application, context.getString(R.string.didomi_api_key))
    }

    private fun nextScreenArguments(viewModel: SplashViewModel, intent: Intent): Bundle {
        var next: Bundle? = null
        viewModel.viewModelScope.launch { viewModel.launchArgsFlow.collect { next = it } }
        viewModel.launchArguments = viewModel.parseLaunchArguments(intent)
        viewModel.loadData()
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            next?.let { return it }
            Thread.sleep(20)
        }
        assertNotNull("the splash opened no screen", next)
        return next!!
    }

    @Test
    fun aLinkTheAppIsOpenedWithGoesToTheNextScreenWithoutTheSplashAd() {
        val host = context.getString(R.string.http_host)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://$host/recipe/102-chocolate-cake.html"))
        val arguments = nextScreenArguments(splash(), intent)
        val target = arguments.getParcelable<DeeplinkTarget>("target") as DeeplinkTarget.Recipe
        assertEquals(102L, target.info.id)
        assertEquals(true, SplashViewModel.isAppInitialized.get())
    }

    @Test
    fun withoutAnAdInTimeTheSplashGoesOn() {
        val started = System.currentTimeMillis()
        nextScreenArguments(splash(), Intent(Intent.ACTION_MAIN))
        // It waited for the interstitial as long as the setting says, and no longer than that.
        val waited = System.currentTimeMillis() - started
        val timeout = context.resources.getInteger(R.integer.splash_ad_timeout_ms)
        assertTrue("waited $waited ms", waited in timeout..timeout + 3_000)
    }
}
