// Stand-in for Google Mobile Ads' NativeAd (play-services-ads, not served): a native ad's assets. With no ad
// server here, no native ad is ever loaded.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract void destroy();
}
