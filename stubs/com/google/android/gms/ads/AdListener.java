// Stand-in for Google Mobile Ads' AdListener (play-services-ads, not served): the callbacks an ad view or
// interstitial reports to. With no ad server here, the stand-in ads never call them.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
