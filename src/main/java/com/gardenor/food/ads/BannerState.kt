package com.gardenor.food.ads

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.IntSize
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * The banner of a Compose screen: the ad slot [banner] that [AdManager] built for it (none for a
 * premium member), its one ad view, requested once, whether an ad loaded into it and the size it
 * took. The view moves between the banner's place in the content and its sticky place on top.
 */
class BannerState(private val banner: AdBanner?) {

    private var adView: AdManagerAdView? = null
    private var loaded by mutableStateOf(false)
    private var size by mutableStateOf<IntSize?>(null)

    fun isEnabled(): Boolean = banner != null

    fun shouldDisplay(): Boolean = isEnabled()

    fun isLoaded(): Boolean = loaded

    /** The size of the loaded ad, null until one loaded. */
    fun adSize(): IntSize? = size?.takeIf { loaded }

    /** Shows the banner's ad view in [container], making and requesting it on the first call. */
    fun attach(container: ViewGroup) {
        val banner = banner ?: return
        val view = adView ?: createAdView(container, banner).also { adView = it }
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
    }

    private fun createAdView(container: ViewGroup, banner: AdBanner) = AdManagerAdView(container.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        adUnitId = banner.adUnitId
        setAdSizes(if (banner.placement.isHeader) AdSize.BANNER else AdSize.MEDIUM_RECTANGLE)
        addOnLayoutChangeListener { view: View, _, _, _, _, _, _, _, _ -> size = IntSize(view.width, view.height) }
        adListener = object : AdListener() {
            override fun onAdLoaded() {
                loaded = true
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                loaded = false
            }
        }
        loadAd(AdManagerAdRequest.Builder().apply {
            banner.targeting.forEach { (key, value) -> addCustomTargeting(key, value) }
        }.build())
    }
}
