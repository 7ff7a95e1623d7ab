// Stand-in for Google Mobile Ads' LoadAdError (play-services-ads, not served): why an ad request got no ad.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
