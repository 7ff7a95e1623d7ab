/*
 * Sets up the Criteo SDK at app startup through androidx.startup, but only when a resource flag
 * enables it and a non-blank publisher id is configured. Ad unit ids from three string-array
 * resources become banner, interstitial and native units. The SDK is then initialized with all of
 * them, and CriteoStatus.initialized records success; a failed init is logged and leaves that flag
 * unchanged.
 */
package com.gardenor.core.ads.criteo

import adconfig.AdArgs
import adstatus.CriteoStatus
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.criteo.publisher.Criteo
import com.criteo.publisher.CriteoInitException
import com.criteo.publisher.model.AdSize
import com.criteo.publisher.model.AdUnit
import com.criteo.publisher.model.BannerAdUnit
import com.criteo.publisher.model.InterstitialAdUnit
import com.criteo.publisher.model.NativeAdUnit
import com.garritia.tdg.R

class CriteoInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        if (!context.resources.getBoolean(R.bool.core_ads_criteo_enable)) {
            return
        }

        // A blank publisher id ends setup silently, just as the disabled flag does.
        val publisherId = context.getString(R.string.core_ads_criteo_publisher_id)
            .takeIf { it.isNotBlank() } ?: return

        val adUnits = buildList<AdUnit> {
            // Each banner id is paired with every combined size, so 2 ids and 3 sizes give 6
            // BannerAdUnit entries.
            val bannerAdSizes = AdArgs.defaultSmartphoneBannerAdSizes + AdArgs.defaultTabletBannerAdSizes
            addAll(
                elements = context.resources.getStringArray(R.array.core_ads_criteo_banner_ad_units)
                    .flatMap { adUnitId ->
                        bannerAdSizes.map { size -> BannerAdUnit(adUnitId, AdSize(size.width, size.height)) }
                    }
            )

            addAll(
                elements = context.resources
                    .getStringArray(R.array.core_ads_criteo_interstitial_ad_units)
                    .map { InterstitialAdUnit(it) }
            )

            addAll(
                elements = context.resources
                    .getStringArray(R.array.core_ads_criteo_native_ad_units)
                    .map { NativeAdUnit(it) }
            )
        }

        try {
            // Only CriteoInitException is caught, so any other exception, including a failed
            // Application cast, propagates.
            Criteo.Builder(context.applicationContext as Application, publisherId)
                .adUnits(adUnits)
                .debugLogsEnabled(false)
                .init()
            CriteoStatus.initialized = true
        } catch (e: CriteoInitException) {
            Log.w("EasyCriteoAdapter", e)
        }
    }

    /**
     * No other initializer must run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
