/*
 * Fullscreen handler for ExoPlayer whose lifecycle callbacks all do nothing;
 * ExoPlayerLifecycleObserver reapplies its fullscreen state and turns its orientation listener on
 * and off instead.
 */
package com.gardenor.core.player.base

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.FullScreenHandler

class ExoPlayerFullScreenHandler(activity: FragmentActivity, requestedOrientation: Int) :
    FullScreenHandler(activity, requestedOrientation),
    DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) = Unit


    override fun onResume(owner: LifecycleOwner) = Unit


    override fun onPause(owner: LifecycleOwner) = Unit

    override fun onStop(owner: LifecycleOwner) = Unit

    override fun onDestroy(owner: LifecycleOwner) = Unit
}
