/*
 * Loads and shows an Ad Manager interstitial for BaseInterstitialLoader. doLoad returns at once
 * for premium users, otherwise waits for consent, builds a request from args and suspends until
 * InterstitialLoadCallback resumes it, storing the ad or null in loadedAd. doShow needs that
 * stored ad: it installs full-screen and app-event callbacks that feed a Flow of events, shows the
 * ad, and keeps the flow open while it is collected.
 */
package com.gardenor.food.ads

import adrequest.InterstitialArgs
import android.content.Context
import androidx.activity.ComponentActivity
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import app.splash.UserConsentManager
import app.ads2.AdRequestBuilder
import interstitials.BaseInterstitialLoader
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import premium.PremiumManager

class DfpInterstitialLoader constructor(
    context: Context,
    private val userConsentManager: UserConsentManager,
    val premiumManager: PremiumManager,
    args: InterstitialArgs) : BaseInterstitialLoader<InterstitialArgs, AdManagerInterstitialAd>(context, args) {

    override suspend fun doLoad() {
        if (premiumManager.isPremium()) return;
        userConsentManager.awaitConsent()
        val builder = AdRequestBuilder.Default.build(args)
        val request = builder.build()
        // A no-fill stores null here; any other load failure throws out of doLoad and leaves
        // loadedAd unchanged.
        loadedAd.value = suspendCoroutine {
            AdManagerInterstitialAd.load(context, args.adUnitId, request, InterstitialLoadCallback(it))
        }
    }

    override fun doShow(activity: ComponentActivity): Flow<EasyInterstitialLoader.Event>? {
        // Returns null instead of a flow when no ad was loaded.
        val ad = loadedAd.value ?: return null
        return callbackFlow {
            ad.fullScreenContentCallback = InterstitialFullScreenCallback(this)
            ad.setAppEventListener(AppEventChannelListener(this))
            ad.show(activity)
            // Clears both callbacks when collection ends so the ad no longer sends into this
            // channel.
            awaitClose {
                ad.fullScreenContentCallback = null
                ad.setAppEventListener(null)
            }
        }
    }
}
