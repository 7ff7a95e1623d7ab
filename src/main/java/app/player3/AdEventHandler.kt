/*
 * Routes ad events to the ads player's handler map: clicks are ignored, content-resume clears
 * listener suppression, RESUMED reuses the STARTED handler, and types with no handler do nothing.
 */
package app.player3

import com.google.ads.interactivemedia.v3.api.AdEvent

class AdEventHandler(private val adsController: StyledAdsPlayer) : AdEvent.AdEventListener {
    override fun onAdEvent(event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.CLICKED -> {}
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> adsController.listenerSuppressed = false
            else -> adsController.eventHandlers[
                if (event.type == AdEvent.AdEventType.RESUMED) AdEvent.AdEventType.STARTED else event.type
            ]?.invoke()
        }
    }
}
