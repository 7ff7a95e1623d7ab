/*
 * Links the YouTube player's fullscreen events to AbstractFullscreenHandler through the activity
 * lifecycle. attach() registers it as an observer, and its onCreate subscribes to the player's
 * fullscreen listener, whose enter and exit events call setFullscreen. onDestroy unsubscribes
 * again, and resume and pause go to the base class.
 */
package com.garritia.tdg.view.activities.recipe.video

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class YoutubeFullscreenHandler(
        activity: Activity,
        private val playerView: YouTubePlayerView
) : AbstractFullscreenHandler(activity, playerView, null), YouTubePlayerFullScreenListener, DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        playerView.addFullScreenListener(this)
    }

    override fun onYouTubePlayerEnterFullScreen() = setFullscreen(true)
    override fun onYouTubePlayerExitFullScreen() = setFullscreen(false)

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy()
        playerView.removeFullScreenListener(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Always resumes with rotation allowed, unlike the JW handler, which passes its stored
        // flag.
        super.onResumeWithRotation(true)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause()
    }

    fun attach(lifecycle: Lifecycle) {
        // None of the lifecycle callbacks here, including the fullscreen listener subscription in
        // onCreate, run until this registration.
        lifecycle.addObserver(this)
    }

}
