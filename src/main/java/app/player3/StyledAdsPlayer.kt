/*
 * Implements PlayerController over a StyledPlayerView's player, converting the controller's
 * seconds to and from the player's milliseconds and routing player and IMA ad events to the
 * fragment's action objects. Nearly every control acts through playerView.player and does nothing
 * while it is null. Listener setters either store a callback in a field or attach a
 * Player.Listener to the current player, so the attaching ones need a player to be set first.
 * loadSource records each URL to decide when play-when-ready callbacks are muted, and release
 * frees the ads loader before the player.
 */
package app.player3

import android.net.Uri
import android.view.View
import androidx.core.net.toUri
import com.google.ads.interactivemedia.v3.api.AdEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.ui.StyledPlayerView
import media.PlayerError
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class StyledAdsPlayer(
    val playerView: StyledPlayerView,
    val language: String
) : PlayerController {

    /**
     * Must be assigned before release or destroy runs, since both read it and an unset lateinit
     * throws there.
     */
    lateinit var adsLoader: ImaAdsLoader

    //region Video controls
    override fun isAdPlaying(): Boolean = playerView.player?.volume == 0f
    override fun seekTo(position: Double) {
        // Seconds to milliseconds: 2.5 becomes 2500, and toLong cuts off any fraction of a
        // millisecond.
        playerView.player?.seekTo((position * 1000).toLong())
    }

    override fun play() {
        // This and pause both change play-when-ready, so once setAdEventListener has attached
        // playerListener they can reach onAdResume or onAdPause.
        playerView.player?.playWhenReady = true
    }

    override fun pause() {
        playerView.player?.pause()
    }

    override fun prepare() {
        playerView.player?.prepare()
    }

    override fun isPlaying(): Boolean = playerView.player?.isPlaying == true

    override fun loadSource(videoUrl: String, subtitleUrl: String?) {
        val mediaItem = MediaItem.Builder()
        // An optional second URL becomes the ad tag of the item's ads configuration, with the
        // video URL as its ads id.
        subtitleUrl?.let { subtitle ->
            val adsConfiguration = MediaItem.AdsConfiguration.Builder(subtitle.toUri())
            adsConfiguration.setAdsId(videoUrl)
            mediaItem.setAdsConfiguration(adsConfiguration.build())
        }
        mediaItem.setUri(Uri.parse(videoUrl))
        // The first load of a URL with an ad tag sets suppression, and loading it again or loading
        // without a tag clears it. The list keeps every call's URL, duplicates included.
        val singleUrl = !pendingAdUrls.contains(videoUrl)
        // Play/pause callbacks are skipped for the first load of a URL that carries an ad tag
        listenerSuppressed = subtitleUrl != null && singleUrl
        pendingAdUrls.add(videoUrl)
        playerView.player?.setMediaItem(mediaItem.build())
    }

    override fun setMuted(mute: Boolean) {
        playerView.player?.volume = if (mute) 0f else 1f
    }

    override fun isBuffering(): Boolean = isFullscreen

    override fun stop() {
        playerView.player?.stop()
    }

    override fun getDuration(): Double {
        val duration = playerView.player?.duration?.takeIf { it != C.TIME_UNSET }
            ?: 0L
        // Long division truncates before the conversion to Double, so 2999 yields 2.0 and a null
        // player or a duration not known yet yields 0.0.
        return (duration /
                1000).toDouble()
    }

    override fun getPosition(): Double {
        val current = playerView.player?.currentPosition ?: 0L
        // Truncated to whole seconds like getDuration, so 1999 ms gives 1.0.
        return (current / 1000).toDouble()
    }
    //endregion


    //region Fullscreen
    private inner class FullscreenProperty(initialValue: Boolean) :
        ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            // Only a real change reaches the listener, so setting true twice notifies once.
            if (oldValue != newValue) {
                fullscreenListener?.invoke(newValue)
            }
        }
    }

    private var fullscreenListener: ((Boolean) -> Unit)? = null

    /**
     * Renames the generated setter, whose default JVM name would clash with the setFullscreen
     * override.
     */
    @set:JvmName("updateFullscreen")
    private var isFullscreen: Boolean by FullscreenProperty(false)
    override fun setFullscreen(fullscreen: Boolean) {
        isFullscreen = fullscreen
    }

    override fun setProgressListener(listener: FullscreenChangeAction) {
        // Replaces any earlier callback, and changes made before it is set notify no one.
        fullscreenListener = listener
    }
    //endregion


    //region Listeners
    internal var contentCallback: ((PlayerError) -> Unit)? = null
    /**
     * Maps ad event types to handlers; each setter below writes one key, replacing any earlier
     * handler.
     */
    internal val eventHandlers = mutableMapOf<AdEvent.AdEventType, () -> Unit>()
    private var onAdPause: (() -> Unit)? = null
    private var onAdResume: (() -> Unit)? = null
    /**
     * While true, the play-when-ready listener ignores both resume and pause, and it stays set until the next loadSource.
     */
    internal var listenerSuppressed = false
    /**
     * Every URL passed to loadSource, used only to tell a first load from a repeat.
     */
    private val pendingAdUrls = mutableListOf<String>()

    /**
     * Follows play-when-ready: true resumes, false pauses.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            if (listenerSuppressed) return
            if (playWhenReady) {
                onAdResume?.invoke()
            } else {
                onAdPause?.invoke()
            }
        }
    }
    //endregion


    override fun setPlayerView(handler: PlaybackStateHandler) {
        eventHandlers[AdEvent.AdEventType.PAUSED] = handler
    }

    override fun setAdEventListener(handler: SyncAfterPrepareAction) {
        onAdResume = handler
        // If there is no player at this moment, the listener is never attached, and onAdResume and
        // onAdPause never run.
        playerView.player?.addListener(playerListener)
    }

    override fun setAdErrorListener(listener: PlayerErrorNotifier) {
        contentCallback = listener
    }

    override fun bindLifecycle(owner: LifecycleOwner, onComplete: ProgressUpdateAction) {
        // The first report runs at once, then one every 1000 ms until the launching scope is
        // cancelled. The order (position, duration) matches ProgressUpdateAction's parameters.
        owner.lifecycleScope.launch {
            while (true) {
                onComplete(getPosition(), getDuration())
                delay(1000)
            }
        }
    }

    override fun setPlaybackListener(listener: SyncAfterStopAction) {
        onAdPause = listener
    }

    override fun setPlayerEventListener(handler: QualitySourceRefresher) {
        playerView.player?.addListener(PlaybackReadyListener(handler))
    }

    fun release() {
        // The loader lets go of the player before either is released, and clearing
        // playerView.player makes later player calls do nothing.
        adsLoader.setPlayer(null)
        adsLoader.release()
        playerView.player?.release()
        playerView.player = null
    }

    override fun destroy() {
        release()
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        // true shows the ad view group and false removes it from layout; both hide the controller
        // and install a fresh ControlsListener.
        playerView.adViewGroup.visibility =
            if (playWhenReady) View.VISIBLE else View.GONE
        playerView.hideController()
        playerView.setControllerVisibilityListener(
            ControlsListener(this)
        )
    }

    override fun setSubtitleListener(listener: PlayerStopAction) {
        eventHandlers[AdEvent.AdEventType.SKIPPED] = listener
    }

    override fun setQualityListener(listener: PlayerReleaseAction) {
        eventHandlers[AdEvent.AdEventType.STARTED] = listener
    }

    override fun setPlayerErrorListener(listener: PlayerPauseAction) {
        eventHandlers[AdEvent.AdEventType.COMPLETED] = listener
    }

    override fun setVolumeListener(listener: PlayingStateHandler) {
        playerView.player?.addListener(VolumeChangeListener(listener))
    }

    override fun setOnErrorListener(callback: PlaybackErrorHandler) {
        playerView.player?.addListener(
            PlayerErrorListener(callback)
        )
    }

    override fun setOnEndedListener(callback: PlaybackCompleteAction) {
        playerView.player?.addListener(
            PlaybackEndedListener(callback)
        )
    }

}
