/*
 * Contract for a banner ad holder: callers load the ad, attach a host view, read back its
 * AdManagerAdView and AdBannerHelper, forward configuration changes and finish with onDestroy.
 */
package com.gardenor.food.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import app.ads2.AdBannerHelper;

public interface AdBannerController {

    void loadAd();

    int getAdWidth(Context context);

    void attachView(View view);

    AdManagerAdView getView();

    AdBannerHelper getAdData();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);
}
