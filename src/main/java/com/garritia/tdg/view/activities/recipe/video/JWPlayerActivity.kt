/*
 * Plays a video whose id arrives as an Intent extra, with optional video ads. open() packs the
 * video id, web URL, ad unit resource id and targeting into the Intent, and onCreate reads them
 * back under the same keys. onCreate wires the player view and progress bar, then fetches a
 * playlist in a coroutine and either finishes when nothing is found or sets up the player. Each
 * lifecycle callback is forwarded to the player through doSafePlayerAction, and onDestroy clears
 * the stored view so later forwards do nothing.
 */
package com.garritia.tdg.view.activities.recipe.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.configuration.PlayerConfig
import com.garritia.tdg.R
import com.garritia.tdg.data.repository.VideoRepository
import com.garritia.tdg.helper.ads.AdHelper
import com.garritia.tdg.settings.Constants
import kotlinx.coroutines.launch
import timber.log.Timber

class JWPlayerActivity : AppCompatActivity() {

    private lateinit var videoRepository: VideoRepository
    private var playerView: JWPlayerView? = null
    private lateinit var adHelper: AdHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)

        videoRepository = VideoRepository.get(this)
        adHelper = AdHelper(this@JWPlayerActivity)

        // The !! throws at once if the layout lacks this view.
        val progress = findViewById<ProgressBar>(R.id.progress)!!
        val playerView = findViewById<JWPlayerView>(R.id.player)!!
        playerView.fullscreenHandler = JWPlayerFullscreenHandler(this, playerView)

        // The progress bar is shown while an ad is requested and hidden when the ad break starts
        // or fails, so it never stays up after an ad outcome.
        playerView.addOnAdRequestListener {
            progress.visibility = View.VISIBLE
        }

        playerView.addOnAdBreakStartListener {
            progress.visibility = View.GONE
        }

        playerView.addOnAdErrorListener {
            progress.visibility = View.GONE
        }

        // Stored in the field so the lifecycle methods and the coroutine reach the same view; the
        // local val shadows the field above.
        this.playerView = playerView

        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch {
            // A missing VIDEO_ID extra leaves playlistItems null, which takes the finish branch
            // below.
            val playlistItems = intent.getStringExtra(VIDEO_ID)?.let {
                VideoRepository.get(this@JWPlayerActivity).getJWPlaylist(it)
            }
            // Both a null and an empty playlist close the activity, so the player is only set up
            // with at least one item.
            if (playlistItems.isNullOrEmpty()) {
                finish()
            } else {
                progress.visibility = View.GONE
                // Goes through the nullable field, which onDestroy sets to null, so nothing is
                // touched once it has been cleared.
                this@JWPlayerActivity.playerView?.isVisible = true

                this@JWPlayerActivity.playerView?.let { playerView ->
                    val playerConfig = PlayerConfig.Builder()
                            .playlist(playlistItems)
                    // The extra holds a string resource id, and 0 is the default when it is
                    // absent. For example, open(ctx, "abc", url) leaves it at 0, so no advertising
                    // is configured even when ads are enabled.
                    val dfpAdUnitId = intent.getIntExtra(DFP_AD_UNIT_ID, 0)
                    if (Constants.ENABLE_ADS && dfpAdUnitId != 0) {
                        // getString turns the resource id into the ad unit text before the ad
                        // config is built.
                        playerConfig.advertising(
                                adHelper.getVideoAdvertising(
                                        getString(dfpAdUnitId),
                                        intent.getStringExtra(WEB_URL),
                                        intent.getStringExtra(TARGETING)
                                )
                        )
                    }
                    // Setup starts playback right away with controls shown, with or without the
                    // advertising block.
                    playerView.setup(
                            playerConfig.autostart(true)
                                    .controls(true)
                                    .build()
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        doSafePlayerAction { it.onStart() }
    }

    override fun onResume() {
        super.onResume()
        doSafePlayerAction { it.onResume() }
    }

    override fun onPause() {
        super.onPause()
        doSafePlayerAction { it.onPause() }
    }

    override fun onStop() {
        super.onStop()
        doSafePlayerAction { it.onStop() }
    }

    /**
     * super runs first, then the player is destroyed, then the field is cleared so any later
     * doSafePlayerAction call skips the action.
     */
    override fun onDestroy() {
        super.onDestroy()
        doSafePlayerAction { it.onDestroy() }
        playerView = null
    }

    // Player lifecycle calls may throw; log and report instead of crashing
    private fun doSafePlayerAction(action: (JWPlayerView) -> Unit) {
        try {
            // When the view is null the action is not run at all.
            playerView?.let(action)
        } catch (ex: Exception) {
            Timber.w(ex)
            Firebase.crashlytics.recordException(ex)
        }
    }

    companion object {
        /**
         * The four keys are private, so open() is the only way shown to fill them.
         */
        private const val VIDEO_ID = "videoId"
        private const val WEB_URL = "webUrl"
        private const val DFP_AD_UNIT_ID = "dfpAdUnitId"
        private const val TARGETING = "targeting"

        /**
         * JvmOverloads and JvmStatic let Java callers call open statically and leave out the
         * trailing defaulted arguments.
         */
        @JvmOverloads
        @JvmStatic
        fun open(context: Context, videoId: String, webUrl: String, dfpAdUnitId: Int = 0, targeting: String? = null) {
            context.startActivity(Intent(context, JWPlayerActivity::class.java)
                    .putExtra(VIDEO_ID, videoId)
                    .putExtra(WEB_URL, webUrl)
                    .putExtra(DFP_AD_UNIT_ID, dfpAdUnitId)
                    .putExtra(TARGETING, targeting)
            )
        }
    }
}
