package app.player3

import android.net.Uri
import android.view.View
import androidx.core.net.toUri
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.ui.StyledPlayerView
import dp.PlayerError
import fd.a2_2
import fd.l1_2
import fd.m1_2
import fd.y1_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Positions and durations cross this class as the player's values divided by 1000. Seeks multiply
 * by 1000 to undo that.
 */
class StyledAdsPlayer(
    val playerView: StyledPlayerView,
    private val adTagUrl: String
) : PlayerController {

    lateinit var adsLoader: ld.b_2

    //region Video controls
    override fun isAdPlaying(): Boolean = playerView.player?.volume == 0f
    override fun seekTo(position: Double) {
        // The fraction survives the multiply and is then truncated: 2.5 becomes 2500. Nothing
        // happens while playerView.player is null.
        playerView.player?.P((position * 1000).toLong())
    }

    override fun play() {
        playerView.player?.k(true)
    }

    override fun pause() {
        playerView.player?.pause()
    }

    override fun prepare() {
        playerView.player?.q()
    }

    override fun isPlaying(): Boolean = playerView.player?.isPlaying == true

    override fun loadSource(videoUrl: String, subtitleUrl: String?) {
        val mediaItem = fd.z0_2.b_2()
        subtitleUrl?.let { subtitle ->
            val adsConfiguration = fd.z0_2.a_2.a_3(subtitle.toUri())
            adsConfiguration.b = videoUrl
            mediaItem.i = fd.z0_2.a_2(adsConfiguration)
        }
        mediaItem.b = Uri.parse(videoUrl)
        // This is checked before the append below, so only the first load of a URL can be
        // suppressed.
        val singleUrl = !pendingAdUrls.contains(videoUrl)
        // Play/pause callbacks are skipped for the first load of a URL that carries an ad tag
        listenerSuppressed = subtitleUrl != null && singleUrl
        // Each load appends, duplicates included. Only membership is ever read.
        pendingAdUrls.add(videoUrl)
        playerView.player?.i(mediaItem.a())
    }

    override fun setMuted(mute: Boolean) {
        playerView.player?.a(if (mute) 0f else 1f)
    }

    override fun isBuffering(): Boolean = isFullscreen

    override fun stop() {
        playerView.player?.stop()
    }

    override fun getDuration(): Double {
        val duration = playerView.player?.duration
            ?: 0L
        // Long division truncates before the conversion to Double, so 2999 yields 2.0 and a null
        // player yields 0.0.
        return (duration /
                1000).toDouble()
    }

    override fun getPosition(): Double {
        val current = playerView.player?.currentPosition ?: 0L
        return (current / 1000).toDouble()
    }
    //endregion


    //region Fullscreen
    private inner class FullscreenProperty(initialValue: Boolean) :
        ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            // Assigning the current value again does not notify. A listener set later is not
            // called with the existing value.
            if (oldValue != newValue) {
                fullscreenListener?.invoke(newValue)
            }
        }
    }

    private var fullscreenListener: ((Boolean) -> Unit)? = null

    private var isFullscreen: Boolean by FullscreenProperty(false)
    override fun setFullscreen(fullscreen: Boolean) {
        isFullscreen = fullscreen
    }

    override fun setProgressListener(listener: FullscreenChangeAction) {
        fullscreenListener = listener
    }
    //endregion


    //region Listeners
    private var contentCallback: ((PlayerError) -> Unit)? = null
    /**
     * One handler per ad event type. A later setter call for the same type replaces the earlier
     * handler.
     */
    private val eventHandlers = mutableMapOf<AdEvent.AdEventType, Any>()
    private var onAdPause: (() -> Unit)? = null
    private var onAdResume: (() -> Unit)? = null
    /**
     * While true, o0 ignores both resume and pause, and it stays set until the next loadSource.
     */
    private var listenerSuppressed = false
    private val pendingAdUrls = mutableListOf<String>()

    /**
     * Only o0 acts. The empty overrides exist to satisfy m1_2.c_2.
     */
    private val playerListener = object : m1_2.c_2 {
        override fun o0(playWhenReady: Boolean) {
            // This is checked on every call, so a later loadSource can lift or restore suppression
            // for events still to come.
            if (listenerSuppressed) return
            if (playWhenReady) {
                onAdResume?.invoke()
            } else {
                onAdPause?.invoke()
            }
        }

        override fun B(value: af.r_2?) {}
        override fun C(value: m1_2.b_2?) {}
        override fun D(flag: Boolean) {}
        override fun E(error: fd.o_2?) {}
        override fun J(value: Int) {}
        override fun K(first: ge.u0_2?, second: af.p_2?) {}
        override fun M(flag: Boolean) {}
        override fun O(value: Int, flag: Boolean) {}
        override fun P(value: fd.z0_2?, index: Int) {}
        override fun Q(value: y1_2?, index: Int) {}
        override fun R(value: l1_2?) {}
        override fun S(first: Int, second: Int) {}
        override fun T(value: Int) {}
        override fun W(flag: Boolean) {}
        override fun Y(value: fd.n_2?) {}
        override fun a0(value: Int, flag: Boolean) {}
        override fun b0(value: Float) {}
        override fun c0(error: fd.o_2?) {}
        override fun d(metadata: Metadata?) {}
        override fun f(value: ef.s_2?) {}
        override fun g() {}
        override fun g0(value: fd.a1_2?) {}
        override fun h(flag: Boolean) {}
        override fun i0(value: Int) {}
        override fun j(list: List<*>?) {}
        override fun j0(value: a2_2?) {}
        override fun k0(value: Int, flag: Boolean) {}
        override fun l0(
            value: Int,
            first: m1_2.d_2?,
            second: m1_2.d_2?
        ) {
        }

        override fun n0(value: m1_2.a_2?) {}
        override fun s() {}
        override fun y(value: Int) {}
    }
    //endregion


    override fun setPlayerView(handler: PlaybackStateHandler) {
        eventHandlers[AdEvent.AdEventType.PAUSED] = handler
    }

    override fun setAdEventListener(handler: SyncAfterPrepareAction) {
        // The handler is stored even when playerView.player is null, but then playerListener is
        // not registered.
        onAdResume = handler
        playerView.player?.e(playerListener)
    }

    override fun setAdErrorListener(listener: PlayerErrorNotifier) {
        contentCallback = listener
    }

    override fun bindLifecycle(owner: androidx.lifecycle.e0_2, onComplete: ProgressUpdateAction) {
        // The first report runs at once, then one every 1000 ms until the launching scope is
        // cancelled. The order (position, duration) matches ProgressUpdateAction's (p1, p2).
        az.x_2.x(owner).launch {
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
        playerView.player?.e(PlaybackReadyListener(handler))
    }

    fun release() {
        // adsLoader is lateinit, so calling release before it is assigned throws
        // UninitializedPropertyAccessException.
        adsLoader.g(null)
        val loader = adsLoader
        val player = loader.l
        if (player != null) {
            player.O(loader.d)
            loader.l = null
            loader.f()
        }
        loader.j = null
        // Both maps are released and then cleared, so a repeat call finds them empty and releases
        // nothing twice.
        for (tagLoader in loader.f.values) {
            tagLoader.release()
        }
        loader.f.clear()
        for (tagLoader in loader.e.values) {
            tagLoader.release()
        }
        loader.e.clear()
        // Nulling the player turns every later playerView.player?. call in this class into a
        // no-op.
        playerView.player?.release()
        playerView.player = null
    }

    override fun destroy() {
        release()
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        playerView.adViewGroup.visibility =
            if (playWhenReady) View.VISIBLE else View.GONE
        playerView.b()
        // Each call installs a new ControlsListener in place of the previous one.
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
        // Each call wraps the callback in a new listener. While playerView.player is null, nothing
        // is registered.
        playerView.player?.e(VolumeChangeListener(listener))
    }

    override fun setOnErrorListener(callback: PlaybackErrorHandler) {
        playerView.player?.e(
            PlayerErrorListener(callback)
        )
    }

    override fun setOnEndedListener(callback: PlaybackCompleteAction) {
        playerView.player?.e(
            PlaybackEndedListener(callback)
        )
    }

}
