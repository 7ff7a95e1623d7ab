// Stand-in for Google Mobile Ads' AdManagerInterstitialAdLoadCallback (play-services-ads, not served): the
// answer to an interstitial request.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.LoadAdError;

public abstract class AdManagerInterstitialAdLoadCallback {

    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
