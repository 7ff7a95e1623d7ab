/*
 * Starts the Google Mobile Ads SDK through AndroidX App Startup, but only when the
 * core_ads_google_enable boolean resource is true.
 */
package com.gardenor.core.ads.google

import android.content.Context
import androidx.startup.Initializer
import com.google.android.gms.ads.MobileAds
import com.garritia.tdg.R

class MobileAdsInitializer : Initializer<Unit> {
    /**
     * No other initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context) {
        if(context.resources.getBoolean(R.bool.core_ads_google_enable)) {
            MobileAds.initialize(context)
        }
    }
}
