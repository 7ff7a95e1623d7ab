/*
 * Keeps a Dailymotion player's fullscreen state and orientation sensing in step with its lifecycle
 * owner: on resume it reapplies fullscreen if it was requested and starts orientation listening,
 * on pause and destroy it stops listening, and on destroy it also unregisters itself.
 */
package com.gardenor.core.player.base

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.FullScreenHandler

class DailymotionFullScreenHandler(activity: FragmentActivity, requestedOrientation: Int) :
    FullScreenHandler(activity, requestedOrientation),
    DefaultLifecycleObserver {


    override fun onCreate(owner: LifecycleOwner) = Unit


    override fun onResume(owner: LifecycleOwner) {
        if (isFullScreenRequested()) {
            applyFullScreen(true)
        }
        // Listening is enabled only when the sensor can report orientation.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        orientationListener.disable()
    }

    override fun onStop(owner: LifecycleOwner) = Unit

    override fun onDestroy(owner: LifecycleOwner) {
        orientationListener.disable()
        owner.lifecycle.removeObserver(this)
    }
}
