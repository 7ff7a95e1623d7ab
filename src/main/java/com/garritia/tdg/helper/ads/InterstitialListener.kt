/*
 * Extends the ad callback with a no-op hook for when an interstitial is dismissed.
 */
package com.garritia.tdg.helper.ads

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd

/**
 * Simple callback for an interstitial.
 */
abstract class InterstitialListener : AdListener<PublisherInterstitialAd>() {

    open fun onAdClosed(adView: PublisherInterstitialAd) {}
}
