// Stand-in for Google Mobile Ads' FullScreenContentCallback (play-services-ads, not served): what a shown
// full-screen ad reports. With no ad server here no full-screen ad is ever shown, so nothing calls it.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
