// Stand-in for ExoPlayer's IMA extension (com.google.android.exoplayer:extension-ima, not served) over the IMA
// stand-in: there is no ad server, so each ad request fails at once, as IMA reports an ad tag it cannot load.
// The listener hears the error and the content plays without ads.
package com.google.android.exoplayer2.ext.ima

import android.content.Context
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.ui.AdViewProvider
import com.google.android.exoplayer2.upstream.DataSpec
import java.io.IOException
import com.google.android.exoplayer2.source.ads.AdsLoader as ExoAdsLoader

class ImaAdsLoader private constructor(
    private val adErrorListener: AdErrorEvent.AdErrorListener?,
    private val adEventListener: AdEvent.AdEventListener?,
    val imaSdkSettings: ImaSdkSettings?
) : ExoAdsLoader {

    /** The IMA loader of the current request; none, since no request is ever sent. */
    val adsLoader: com.google.ads.interactivemedia.v3.api.AdsLoader? = null

    private var player: Player? = null

    class Builder(private val context: Context) {
        private var adErrorListener: AdErrorEvent.AdErrorListener? = null
        private var adEventListener: AdEvent.AdEventListener? = null
        private var imaSdkSettings: ImaSdkSettings? = null

        fun setAdErrorListener(listener: AdErrorEvent.AdErrorListener) = apply { adErrorListener = listener }

        fun setAdEventListener(listener: AdEvent.AdEventListener) = apply { adEventListener = listener }

        fun setImaSdkSettings(settings: ImaSdkSettings) = apply { imaSdkSettings = settings }

        fun build() = ImaAdsLoader(adErrorListener, adEventListener, imaSdkSettings)
    }

    override fun setPlayer(player: Player?) {
        this.player = player
    }

    override fun release() {
        player = null
    }

    override fun setSupportedContentTypes(vararg contentTypes: Int) = Unit

    /** The ad tag cannot be loaded: the error is reported and the content goes on with no ad group. */
    override fun start(
        adsMediaSource: AdsMediaSource,
        adTagDataSpec: DataSpec,
        adsId: Any,
        adViewProvider: AdViewProvider,
        eventListener: ExoAdsLoader.EventListener
    ) {
        adErrorListener?.onAdError(
            AdErrorEvent(AdError("No ad server for ${adTagDataSpec.uri}", AdError.AdErrorCode.FAILED_TO_REQUEST_ADS))
        )
        adEventListener?.onAdEvent(AdEvent(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED))
        eventListener.onAdPlaybackState(AdPlaybackState(adsId))
    }

    override fun stop(adsMediaSource: AdsMediaSource, eventListener: ExoAdsLoader.EventListener) = Unit

    override fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) = Unit

    override fun handlePrepareError(
        adsMediaSource: AdsMediaSource,
        adGroupIndex: Int,
        adIndexInAdGroup: Int,
        exception: IOException
    ) = Unit
}
