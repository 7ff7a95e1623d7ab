package app.player2

import analytics.Analytics
import app.player3.PlayerEventListener2
import com.gardenor.core.player.model.QualitySource
import com.gardenor.food.model.Video
import media.PlayerError
import model.VideoItem

/**
 * A screen's listener of its player: keeps the player's mode and reports the video's start and end
 * to analytics, with the item, content and duration that the screen names, its origin and the mode.
 * The screen overrides the hooks it needs; the other player events do nothing.
 */
abstract class BasePlayerListener(defaultMode: String, private val origin: String) : PlayerEventListener2 {

    /** The player's current mode ("embed", "dedicated", "hidden" ...). */
    var mode: String = defaultMode

    /** The item the video belongs to, as analytics names it. */
    abstract fun getItemKey(): String

    abstract fun getDurationString(): String?

    /** The video's own id, as analytics names it. */
    abstract fun getContentId(): String

    /** The first frame of a video plays. */
    open fun onVideoStarted() {}

    /** The player started playing after its preparation (first start or resume). */
    open fun onPlayerStarted() {}

    open fun onPlayerDestroyed() {}

    /** The screen chose the source the player plays. */
    open fun onSourceSelected(source: Video.VideoSource) {}

    private fun track(event: String) {
        Analytics.event(event).apply {
            putString("item", getItemKey())
            putString("content_id", getContentId())
            getDurationString()?.let { putString("duration", it) }
            putString("player_mode", mode)
            putString("nav_origin", origin)
        }.send()
    }

    override fun onModeChanged(mode: String) {
        this.mode = mode
    }

    override fun onPlaybackStart() = onVideoStarted()

    override fun onPlaybackStarted() = onPlayerStarted()

    override fun onVideoPlay() = track("video_play")

    override fun onVideoComplete() = track("video_complete")

    override fun onAdClicked() {}
    override fun onAdFailed(playerError: PlayerError) {}
    override fun onAdLoaded(playerError: PlayerError) {}
    override fun onAdProgress(mediaItem: VideoItem) {}
    override fun onAdSkipped(playerError: PlayerError) {}
    override fun onAdTimeUpdate(mediaItem: VideoItem) {}
    override fun onAdsComplete() {}
    override fun onAdsPause() {}
    override fun onAdsResume() {}
    override fun onAdsStart() {}
    override fun onBuffering() {}
    override fun onBufferingEnd() {}
    override fun onCuePointsChanged(list: List<*>) {}
    override fun onFullscreenEnter() {}
    override fun onFullscreenExit() {}
    override fun onMute() {}
    override fun onPlaybackStop() {}
    override fun onQualityChanged() {}
    override fun onQualitySelected(qualitySource: QualitySource) {}
    override fun onSeekEnd() {}
    override fun onSeekStart() {}
    override fun onSourceChanged(source: String) {}
    override fun onTimeUpdate(position: Double, duration: Double) {}
    override fun onVideoError(message: String) {}
    override fun onVideoPause() {}
    override fun onPlayerReady() {}
    override fun onPlaybackPaused() {}
    override fun onPlaybackStopped() {}
    override fun onLivePause() {}
    override fun onQueueVideoStarted() {}
    override fun onNextVideo(item: VideoItem) {}
    override fun onVideoSelected(item: VideoItem) {}
    override fun onModeRequested(mode: String) {}
    override fun onFullscreenChanged() {}
}
