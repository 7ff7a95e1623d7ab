/*
 * Supplies the ExoPlayer-based player UI for AbstractPlayerFragment. createPlayerInterface
 * inflates the StyledPlayerView, creates the full-screen handler and the ads player, and registers
 * them with the fragment lifecycle. createPlayerView and both fullscreen callbacks read the
 * lateinit fields set there, so they fail if they run first.
 */
package app.player

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.gardenor.core.player.base.ExoPlayerFullScreenHandler
import com.gardenor.core.player.exoplayer.ExoPlayerLifecycleObserver
import app.player.databinding.ExoplayerViewBinding
import app.player3.AbstractPlayerFragment
import app.player3.PlayerController
import app.player3.StyledAdsPlayer

class PlayerFragment : AbstractPlayerFragment() {

    private lateinit var playerView: StyledPlayerView
    private lateinit var fullScreenHandler: ExoPlayerFullScreenHandler

    override fun onFullscreenChanged(fullscreen: Boolean) {
        super.onFullscreenChanged(fullscreen)
        fullScreenHandler.fullScreenEnabled = fullscreen
    }

    override fun createPlayerView(): View = playerView

    override fun createPlayerInterface(inflater: LayoutInflater, container: ViewGroup?): PlayerController {
        fullScreenHandler = ExoPlayerFullScreenHandler(requireActivity(), config.fullScreenOrientation)
        playerView = ExoplayerViewBinding.inflate(inflater, container, false).player

        // The locale list is used from API 24 on, and older releases read the single deprecated
        // locale. Without a context, either path yields null and the player falls back to "en".
        val language = if (Build.VERSION.SDK_INT >= 24) {
            context?.resources?.configuration?.locales?.get(0)?.language
        } else {
            @Suppress("DEPRECATION")
            context?.resources?.configuration?.locale?.language
        }
        val player = StyledAdsPlayer(playerView, language ?: "en")
        // The observer is built from the same view, player and handler instances that the fragment
        // keeps.
        lifecycle.addObserver(ExoPlayerLifecycleObserver(playerView, player, fullScreenHandler))

        return player
    }

    override fun onFullscreenToggled(fullscreen: Boolean) {
        fullScreenHandler.fullScreenToggled = fullscreen
    }
}
