// Stand-in for Google Mobile Ads' BaseAdView (play-services-ads, not served): what a banner slot holds, its ad
// unit and listener; AdManagerAdView and PublisherAdView add their sizes and requests.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {

    private String adUnitId;
    protected AdListener adListener;

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /** The size of the ad shown; none, as no ad ever loads. */
    public AdSize getAdSize() {
        return null;
    }

    public void destroy() {
        adListener = null;
    }
}
