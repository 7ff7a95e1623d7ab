// Stand-in for Google Mobile Ads' AdManagerAdView (play-services-ads, not served): a banner slot. With no ad
// server here, every request is answered "no fill" (error code 3): the slot stays empty.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

public class AdManagerAdView extends BaseAdView {

    private AdSize[] adSizes = new AdSize[0];
    private AppEventListener appEventListener;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes.clone();
    }

    public AdSize[] getAdSizes() {
        return adSizes.clone();
    }

    public void setAppEventListener(AppEventListener appEventListener) {
        this.appEventListener = appEventListener;
    }

    public void loadAd(AdManagerAdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(new LoadAdError(AdManagerInterstitialAd.ERROR_CODE_NO_FILL, "No fill.",
                    "com.google.android.gms.ads"));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        appEventListener = null;
    }
}
