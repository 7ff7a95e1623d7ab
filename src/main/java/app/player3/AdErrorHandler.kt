/*
 * Passes an ad error's message and code to the ads player's content callback, then clears listener
 * suppression.
 */
package app.player3

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import media.PlayerError

class AdErrorHandler(private val adsController: StyledAdsPlayer) : AdErrorEvent.AdErrorListener {
    override fun onAdError(event: AdErrorEvent?) {
        adsController.contentCallback?.invoke(PlayerError(event?.error?.message, code = event?.error?.errorCode?.toString()))
        adsController.listenerSuppressed = false
    }
}
