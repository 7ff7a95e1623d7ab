/*
 * Plays a YouTube video whose id comes from the ID extra, and finishes at once when that id is
 * absent. onCreate registers the player view and a YoutubeFullscreenHandler with the lifecycle,
 * makes web view backgrounds transparent, and loads or cues the video when the player is ready. A
 * toast is shown on player errors. Back first leaves fullscreen, and each resume sends an
 * analytics screen view built from the recipe and video ids.
 */
package com.garritia.tdg.view.activities.recipe.video

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.core.view.children
import com.garritia.tdg.R
import com.garritia.tdg.data.models.Recipe
import com.garritia.tdg.helper.analytics.GaTracker
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.loadOrCueVideo
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.gardenor.util.activity.ActivityUtil

class YoutubeActivity : ComponentActivity() {
    private val id: String? by ActivityUtil.extra(ID)
    /**
     * Read under the literal "recipe" key, and may be null.
     */
    private val recipe: Recipe? by ActivityUtil.extra("recipe")

    private var playerView: YouTubePlayerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube)

        id?.let { id ->
            val playerView = findViewById<YouTubePlayerView>(R.id.player)
            // The player view is added as a lifecycle observer so it follows the activity's
            // lifecycle.
            lifecycle.addObserver(playerView)
            disableWebviewBackground(playerView)
            val fullscreenHandler = YoutubeFullscreenHandler(this, playerView)
            fullscreenHandler.attach(lifecycle)

            playerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    // The video starts at 0 seconds, and the activity lifecycle is passed in for
                    // the library to choose between loading and cueing.
                    youTubePlayer.loadOrCueVideo(lifecycle, id, 0f)
                }

                override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                    Toast.makeText(this@YoutubeActivity, getString(R.string.youtube_error), Toast.LENGTH_LONG).show()
                }
            })

            // Stored only on the success path, so onBackPressed falls back to default behaviour
            // when no id was given.
            this.playerView = playerView
        } ?: run {
            finish()
        }
    }

    override fun onBackPressed() {
        // In fullscreen, back only leaves fullscreen and does not close the activity.
        playerView?.let { playerView ->
            if (playerView.isFullScreen()) {
                playerView.exitFullScreen()
            } else {
                super.onBackPressed()
            }
        } ?: run {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // String.format writes null as "null": with no recipe and id "x", the path is
        // "/recipes/null/video/x".
        GaTracker.sendScreenView(this, String.format("/recipes/%s/video/%s", recipe?.id, id))
    }

    // Makes the player's web views transparent, searching the view tree recursively
    private fun disableWebviewBackground(view: View) {
        if (view is WebView) view.setBackgroundColor(Color.TRANSPARENT)
        else if (view is ViewGroup) view.children.forEach { disableWebviewBackground(it) }
    }

    companion object {
        const val ID = "youtubeId"
    }
}
