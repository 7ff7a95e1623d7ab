// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): it lets the
// app's ad code run; it loads and shows no ads.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {

    @Volatile
    var isInitialized = false
        private set

    @JvmStatic
    fun initialize(context: Context) {
        isInitialized = true
    }
}
