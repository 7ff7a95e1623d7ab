package storage

import android.content.Context
import com.gardenor.util.application.longPref

/**
 * What the ad loaders of the process share, kept across starts: when the last interstitial was
 * loaded.
 */
class AdCache(context: Context) {

    var lastInterstitialTime by context.longPref<AdCache>("ad_cache", "lastInterstitialTime", 0L)
        private set

    fun markLoaded() {
        lastInterstitialTime = System.currentTimeMillis()
    }

    companion object {
        @Volatile
        @JvmField
        var instance: AdCache? = null
    }
}
