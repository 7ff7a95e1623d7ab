// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3:interactivemedia, not served): there is no ad server,
// so no ads manager is ever loaded and the listeners added here are never called.
package com.google.ads.interactivemedia.v3.api

class AdsLoader {
    private val listeners = ArrayList<AdsLoadedListener>()

    fun addAdsLoadedListener(listener: AdsLoadedListener) {
        listeners.add(listener)
    }

    fun interface AdsLoadedListener {
        fun onAdsManagerLoaded(event: AdsManagerLoadedEvent)
    }
}
