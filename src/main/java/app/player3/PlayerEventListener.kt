package app.player3

import com.dailymotion.android.player.sdk.PlayerWebView
import com.dailymotion.android.player.sdk.events.AdTimeUpdateEvent
import com.dailymotion.android.player.sdk.events.PlayerEvent
import com.dailymotion.android.player.sdk.events.VolumeChangeEvent
import media.PlayerError
import kotlin.math.roundToInt

/**
 * Routes player events into the [WebPlayerBridge]'s callback hooks.
 */
class PlayerEventListener(
    private val bridge: WebPlayerBridge
) : PlayerWebView.EventListener {

    override fun onEvent(event: PlayerEvent) {
        // Cases that return skip the eventListeners lookup. ad_start, video_start, video_end and
        // unmatched events fall through to it.
        when (event.name) {
            "timeupdate" -> {
                bridge.onTimeUpdate?.invoke(bridge.getPosition(), bridge.getDuration())
                return
            }

            "volumechange" -> {
                /**
                 * Volume changes are only forwarded between a start event and 'video_end'.
                 */
                if (bridge.isReady) bridge.onVisibilityChanged?.invoke((event as VolumeChangeEvent).muted)
                return
            }

            "fullscreen_toggle_requested" -> {
                // Fullscreen is turned on when not buffering and off while buffering.
                bridge.setFullscreen(!bridge.isBuffering())
                return
            }

            "error" -> {
                bridge.onError?.invoke(PlayerError(event.payload, null))
                return
            }

            "notifyFullscreenChanged" -> {
                bridge.onFullscreenChanged?.invoke(bridge.isBuffering())
                return
            }

            /**
             * Remember the ad position so that 'ad_end' can tell a completed ad from a skipped one.
             */
            "ad_timeupdate" -> {
                (event as? AdTimeUpdateEvent)?.time?.toDoubleOrNull()?.let {
                    // A non-numeric value leaves the previous position in place.
                    bridge.savedPosition = it
                }
                return
            }

            /**
             * When an ad ends, check if it completed (played to duration) or was skipped early.
             * If the saved position reached the total duration, it's a completed ad.
             * Otherwise, it means it was skipped at some active point.
             */
            "ad_end" -> {
                // With no saved position the ad counts as skipped, unless the duration rounds to 0
                // or less. Example: 14.6 and 15.2 both round to 15, giving ad_end. 13.4 against
                // 15.2 gives ad_skip.
                val currentPos = bridge.savedPosition?.roundToInt() ?: 0
                val totalDur = bridge.getDuration().roundToInt()
                val action = if (currentPos >= totalDur) "ad_end" else "ad_skip"
                // savedPosition is not cleared here, so it holds the last ad's value until the
                // next tick.
                bridge.eventListeners[action]?.invoke()
                return
            }

            /**
             * Track whether playback is active.
             */
            "ad_start", "video_start" -> {
                bridge.isReady = true
            }

            "video_end" -> {
                bridge.isReady = false
            }
        }
        // Forward to event listeners map (this handles ad_start, video_start, etc.)
        bridge.eventListeners[event.name]?.invoke()
    }
}
