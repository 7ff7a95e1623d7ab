// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3:interactivemedia, not served): there is no ad server.
package com.google.ads.interactivemedia.v3.api

/** An ad's event, of one type. */
class AdEvent(val type: AdEventType) {

    enum class AdEventType {
        CLICKED,
        COMPLETED,
        CONTENT_PAUSE_REQUESTED,
        CONTENT_RESUME_REQUESTED,
        LOADED,
        PAUSED,
        RESUMED,
        SKIPPED,
        STARTED,
        ALL_ADS_COMPLETED
    }

    fun interface AdEventListener {
        fun onAdEvent(event: AdEvent)
    }
}
