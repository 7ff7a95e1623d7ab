/*
 * Builds the playback description for a video entity from a source created from the entity and the
 * entity's title. While ads are enabled, it also adds a preroll ad request URL assembled from
 * AdManager settings. create produces the instance that toMediaItem then turns into a player
 * VideoItem. The ad URL gathers fixed query fields, an optional consent flag and a cust_params
 * block built from the entity's targeting values.
 */
package com.gardenor.food.model

import ads.AdUnitResources
import android.content.Context
import com.garritia.tdg.R
import com.gardenor.core.player.model.QualitySource
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdsTargetingValue
import com.gardenor.food.util.encodeForCustomParams
import model.VideoItem
import model.VideoQuality

data class VideoInfo(
    val video: Video.VideoSource,
    val defaultTitle: String?,
    val prerollUrl: String?
) {
    companion object {
        fun create(context: Context, item: VideoEntity, source: Int, adManager: AdManager): VideoInfo? {
            // No video, or a source that cannot be created, gives null with no ad work done.
            val mergedSource = item.video?.createSource(context) ?: return null
            val title = item.title
            val targeting = item.adsTargetingValues

            // Disabled ads leave prerollUrl null, and toMediaItem passes that null on to VideoItem
            // unchanged.
            val prerollUrl = if (!adManager.adsState.isDisabled()) {
                // source also picks the ad unit name below. Only source 3 switches both positions
                // to the playertop variants.
                val adPosition = if (source == 3) "preroll_playertop" else "preroll_playercontent"
                val playerPosition = if (source == 3) "playertop" else "playercontent"

                val vastQuery = buildString {
                    // Only native sources get the ad server prefix. Other sources start the string
                    // at the network code path.
                    if (mergedSource is Video.VideoSource.NativeSource)
                        append("https://pubads.g.doubleclick.net/gampad/ads?iu=")
                    append("/").append(adManager.networkCode)
                    append("/").append(adManager.siteName)
                    append("/").append(adManager.context.getString(AdUnitResources.forSource(source)))
                    append("&").append(adManager.targetingQuery())
                    if (adManager.sendNpa) {
                        val consentManager = adManager.consentManager
                        // Called on every request, before verify.
                        consentManager.refresh()
                        // npa is "1" only when the consent check goes through
                        val npa = try {
                            consentManager.verify()
                            "1"
                        } catch (e: Exception) {
                            "0"
                        }
                        append("&npa=").append(npa)
                    }
                    append("&description_url=").append(mergedSource.value)
                    append("&msid=").append(adManager.storeId)
                    append("&an=").append(adManager.appName)
                    append("&correlator=").append(System.currentTimeMillis())
                    append("&pp=appandroid_video_creative_profile")

                    val custParamsBuilder = buildString {
                        // first keeps '&' away from the first pair. A null or empty targeting map
                        // leaves first true, so no separator comes before instream_position.
                        var first = true
                        targeting?.forEach { (key, value) ->
                            if (first) {
                                first = false
                            } else {
                                append('&')
                            }
                            // Example: {a: List[x, y], b: Value(z)} writes "a=x,y&b=z&" ahead of
                            // instream_position.
                            when (value) {
                                is AdsTargetingValue.List -> append(key)?.append('=')?.append(value.values.joinToString(","))
                                is AdsTargetingValue.Value -> append(key)?.append('=')?.append(value.value)
                                is AdsTargetingValue.Null -> null
                            }
                        }
                        if (!first) {
                            append('&')
                        }
                        append("instream_position=preroll&position=")?.append(adPosition)?.append("&player_position=")?.append(playerPosition)

                        append("&app_version=Android_5.1.3")
                        if (adManager.context.resources.getBoolean(R.bool.has_test_param)) {
                            append("&app_test=1")
                        }
                    }
                    // cust_params is encoded twice
                    append("&cust_params=").append(custParamsBuilder.encodeForCustomParams().encodeForCustomParams())
                }
                vastQuery
            } else null

            return VideoInfo(mergedSource, title, prerollUrl)
        }
    }

    /**
     * The video's own title wins over defaultTitle, and the single source is offered at default
     * quality.
     */
    fun toMediaItem() = VideoItem(
        title = video.title ?: defaultTitle,
        sources = listOf(QualitySource(video.value, VideoQuality.DEFAULT)),
        prerollUrl = prerollUrl
    )
}
