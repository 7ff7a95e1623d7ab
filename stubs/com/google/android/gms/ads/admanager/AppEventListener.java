// Stand-in for Google Mobile Ads' AppEventListener (play-services-ads, not served): an app event that an ad sends.
package com.google.android.gms.ads.admanager;

public interface AppEventListener {

    void onAppEvent(String name, String info);
}
