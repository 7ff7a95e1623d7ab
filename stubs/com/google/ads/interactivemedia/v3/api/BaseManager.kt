// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3:interactivemedia, not served): there is no ad server.
package com.google.ads.interactivemedia.v3.api

/** Plays loaded ads once initialised with its rendering settings. */
class BaseManager {
    var renderingSettings: AdsRenderingSettings? = null
        private set

    fun init(settings: AdsRenderingSettings) {
        renderingSettings = settings
    }
}
