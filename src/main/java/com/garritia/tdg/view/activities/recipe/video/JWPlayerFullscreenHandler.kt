/*
 * Fullscreen handler for the JW player view, built on AbstractFullscreenHandler. It keeps an
 * allowRotation flag, uses it on resume and whenever the flag changes, and on enter or exit
 * requests only sets the fullscreen flag. Layout params and layout flags are left unchanged.
 */
package com.garritia.tdg.view.activities.recipe.video

import android.app.Activity
import android.view.ViewGroup
import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.fullscreen.FullscreenHandler

class JWPlayerFullscreenHandler(activity: Activity, playerView: JWPlayerView) : AbstractFullscreenHandler(activity, playerView), FullscreenHandler {
    private var allowRotation = true

    override fun doRotationListener() {
        // With rotation disallowed, the base pause path runs instead of the rotation listener.
        if (allowRotation) super.doRotationListener()
        else super.onPause()
    }

    override fun onResume() = super.onResumeWithRotation(allowRotation)

    override fun onAllowRotationChanged(allowRotation: Boolean) {
        // The flag is stored before re-running the listener so the new value takes effect at once.
        this.allowRotation = allowRotation
        doRotationListener()
    }

    override fun updateLayoutParams(lp: ViewGroup.LayoutParams?) {}
    override fun setUseFullscreenLayoutFlags(useParams: Boolean) {}

    override fun onFullscreenRequested() { fullscreen = true }
    override fun onFullscreenExitRequested() { fullscreen = false }
}
