/*
 * Extends NativeAdInfo with the ad's body and call-to-action text, read once at construction, and
 * holds a NativeAdListener for clicks.
 */
package com.gardenor.food.ads

import com.google.android.gms.ads.nativead.NativeAd

class NativeAdWrapper constructor(ad: NativeAd, private val listener: NativeAdListener) :
    NativeAdInfo(ad) {
    val body: String? = ad.body
    val callToAction: String? = ad.callToAction

    interface NativeAdListener {
        fun onClicked()
    }
}
