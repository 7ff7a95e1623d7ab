/*
 * Supplies this NativeAdHost's adapter by looking up the targeting view model for the context on
 * first access and caching the result.
 */
package com.gardenor.food.ads

import android.content.Context
import di.ViewModelHelper
import app.ads4.NativeAdHost

class PulseHelper(private val context: Context) : NativeAdHost {

    override val nativeAdAdapter: BannerReferences by lazy {
        ViewModelHelper.requireVM(context, AdsTargetingProvider::class.java).getTargeting()
    }
}
