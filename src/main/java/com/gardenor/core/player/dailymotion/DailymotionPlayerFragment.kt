/*
 * Hosts a Dailymotion web player inside the shared player fragment, wrapping a PlayerWebView in a
 * WebPlayerBridge that serves as the player controller. createPlayerInterface must run before the
 * lifecycle-dependent members are used, because it registers a fullscreen handler and an inner
 * observer that forwards resume, pause and destroy to the web view. Playback calls set two flags,
 * stopped and pausedOverride, and moveViewToContainer combines them with the web view's own paused
 * state to decide whether to restart playback after the view moves. Casting, the loading indicator
 * and mode mapping are switched off.
 */
package com.gardenor.core.player.dailymotion

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.player3.AbstractPlayerFragment
import app.player3.PlayerController
import app.player3.WebPlayerBridge
import com.gardenor.core.player.base.DailymotionFullScreenHandler
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.core.player.view.PlayerContainerView
import com.dailymotion.android.player.sdk.PlayerWebView

class DailymotionPlayerFragment : AbstractPlayerFragment() {
    companion object {
        /**
         * Builds a web view that fills its parent, and pins it to the parent's top when the parent
         * is a ConstraintLayout; recreateView reuses it to rebuild the view for a new parent.
         */
        fun createPlayerView(context: Context, viewGroup: ViewGroup?): PlayerWebView {
            return PlayerWebView(context).also {
                // A ConstraintLayout parent needs its own LayoutParams type.
                it.layoutParams = (if (viewGroup is ConstraintLayout)
                    ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    } else ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
    }

    /**
     * Both fields are set in createPlayerInterface, and reading either one earlier, as
     * onFullscreenChanged does, throws UninitializedPropertyAccessException.
     */
    lateinit var fullScreenHandler: DailymotionFullScreenHandler
    lateinit var lifecycleObserver: LifecycleObserver
    /**
     * Read only by moveViewToContainer; resumePlayback sets it, while pausePlayback and
     * stopPlayback clear it.
     */
    private var stopped = false
    /**
     * Null until the first onPlaybackResumed (true) or startPlayback (false); once it is set, it
     * replaces playerView.videoPaused in moveViewToContainer.
     */
    private var pausedOverride: Boolean? = null




    inner class LifecycleObserver : DefaultLifecycleObserver, LifecycleEventObserver {
        var state: Lifecycle.State? = null
        /**
         * Read by onPlaybackResumed to tell whether the host went through onPause.
         */
        var paused = false

        override fun onCreate(owner: LifecycleOwner) = Unit

        override fun onResume(owner: LifecycleOwner) {
            this.paused = false
            playerView.onResume()
        }

        /**
         * Records the target state of each event, for example CREATED after ON_STOP, which
         * onPlaybackResumed then compares against STARTED.
         */
        override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
            state = event.targetState
        }

        override fun onPause(owner: LifecycleOwner) {
            paused = true
            playerView.onPause()
        }

        override fun onStop(owner: LifecycleOwner) = Unit

        override fun onDestroy(owner: LifecycleOwner) {
            playerView.release()
        }
    }


    override fun createPlayerInterface(inflater: LayoutInflater, container: ViewGroup?): PlayerController {
        val activity = requireActivity()
        val fullScreenHandler = DailymotionFullScreenHandler(activity, config.fullScreenOrientation)
        // Drops the observers from any earlier call so that only the newest handler and observer
        // get lifecycle events; these checks run before the fields are reassigned.
        if (this::fullScreenHandler.isInitialized) lifecycle.removeObserver(this.fullScreenHandler)
        if (this::lifecycleObserver.isInitialized) lifecycle.removeObserver(this.lifecycleObserver)
        lifecycle.addObserver(fullScreenHandler)
        this.fullScreenHandler = fullScreenHandler

        this.lifecycleObserver = LifecycleObserver()
        lifecycle.addObserver(lifecycleObserver)

        return object : WebPlayerBridge(createPlayerView(requireContext(), container)) {
            override fun recreateView(currentView: PlayerWebView, parent: ViewGroup?): PlayerWebView {
                return createPlayerView(currentView.context, parent)
            }
        }
    }

    override fun onFullscreenChanged(isFullscreen: Boolean) {
        super.onFullscreenChanged(isFullscreen)
        fullScreenHandler.fullScreenEnabled = isFullscreen
    }

    override fun onPlaybackResumed() {
        super.onPlaybackResumed()

        // Takes precedence over the web view's paused flag
        pausedOverride = true
        val state = lifecycleObserver.state
        // Playback resumed while the host is below STARTED or has no recorded state; if the host
        // also went through onPause, the web player is told to pause again.
        if (state == null || state < Lifecycle.State.STARTED) {
            if (lifecycleObserver.paused) playerView.callPlayerMethod("pause")
        }
    }


    /**
     * The cast always succeeds because createPlayerInterface returns a WebPlayerBridge built on an
     * PlayerWebView.
     */
    val playerView: PlayerWebView
        get() = (playerInterface as WebPlayerBridge).webView

    override fun createPlayerView(): View = playerView

    /**
     * Forwards to onFullscreenChanged so that the handler's fullScreenEnabled matches the
     * requested mode.
     */
    override fun setFullscreen(enable: Boolean) {
        super.setFullscreen(enable)
        onFullscreenChanged(enable)
    }
    override fun moveViewToContainer(containerTag: String): Boolean {
        // Example: with pausedOverride null, videoPaused true and stopped false, the result is
        // false; with pausedOverride true, the result is true whatever videoPaused is, unless the
        // video has ended.
        val shouldPlay = (stopped || !(pausedOverride?.not() ?: playerView.videoPaused)) && !playerView.isEnded
        val container = binding.root.parent as? PlayerContainerView
        // The player bar when the container sits in one, otherwise the container itself
        val waitingView: View? = container?.parent as? PlayerBarView ?: container
        // True when a waiting view exists but is hidden; in that case playback restarts even when
        // super reports that nothing moved.
        val waitingPlayerBar = waitingView != null && waitingView.visibility != View.VISIBLE
        val moved = super.moveViewToContainer(containerTag)
        // Playback restarts only when the target is not "hidden", and the result of super is
        // returned either way.
        if (containerTag != "hidden" && shouldPlay) {
            if (moved || waitingPlayerBar)
                playerInterface.play()
        }
        return moved
    }


    /**
     * Returns null for every tag.
     */
    override fun mapMode(containerTag: String?): String? = null

    override fun pausePlayback() {
        super.pausePlayback()
        stopped = false
    }

    override fun resumePlayback() {
        super.resumePlayback()
        stopped = true
    }

    override fun stopPlayback() {
        super.stopPlayback()
        stopped = false
    }

    override fun startPlayback() {
        super.startPlayback()
        pausedOverride = false
    }

    override fun isCastEnabled(): Boolean = false

    override fun showLoading() = Unit
}
