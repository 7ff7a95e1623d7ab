/*
 * Turns the full-screen callbacks of a shown interstitial into EasyInterstitialLoader events sent
 * on a callbackFlow's producer scope.
 */
package com.gardenor.food.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import kotlinx.coroutines.channels.ProducerScope
import showerrors.AdShowError

class InterstitialFullScreenCallback constructor(private val scope: ProducerScope<EasyInterstitialLoader.Event>) :
FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // A normal dismissal closes with no error.
        scope.trySend(EasyInterstitialLoader.Event.Closed(null))
    }

    override fun onAdClicked() {
        scope.trySend(EasyInterstitialLoader.Event.Clicked)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        // A failure to show also closes, but it carries the AdError wrapped in AdShowError, so the
        // collector can tell it apart from a dismissal.
        scope.trySend(EasyInterstitialLoader.Event.Closed(AdShowError(error)))
    }

    override fun onAdShowedFullScreenContent() {
        scope.trySend(EasyInterstitialLoader.Event.Displayed)
    }
}
