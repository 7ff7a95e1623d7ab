/*
 * Bridges the Ad Manager interstitial load callback to a suspended coroutine, resuming it with the
 * loaded ad, with null for no fill, or with an AdLoadResult exception.
 */
package com.gardenor.food.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import loaderrors.AdLoadResult

class InterstitialLoadCallback constructor(private val continuation: Continuation<AdManagerInterstitialAd?>) :
    AdManagerInterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: AdManagerInterstitialAd) {
        continuation.resume(ad)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // Error code 3 (no fill) ends the load without an ad instead of failing
        if (error.code == 3) {
            continuation.resume(null)
        } else {
            // Any other code resumes with AdLoadResult as the exception, so the caller's
            // suspendCoroutine throws it.
            continuation.resumeWithException(AdLoadResult(error))
        }
    }
}
