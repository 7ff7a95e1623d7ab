/*
 * Wraps a native ad to expose its headline and an icon image source. The source uses the loaded
 * drawable first and falls back to the icon URI.
 */
package com.gardenor.food.ads

import com.google.android.gms.ads.nativead.NativeAd
import app.imageloader.ImageSource
import imageloader.imageSourceOf

open class NativeAdInfo(val nativeAd: NativeAd) {
    val headline: String? = nativeAd.headline

    /**
     * With neither a drawable nor a URI, the fallback gets a null string, and hasImage below then
     * depends on whether that produces an EmptySource.
     */
    val icon: ImageSource<*> = nativeAd.icon?.drawable?.let { drawable ->
        ImageSource.DrawableSource(drawable)
    } ?: imageSourceOf(nativeAd.icon?.uri?.toString())

    val hasImage: Boolean = (icon !is ImageSource.EmptySource)
}
