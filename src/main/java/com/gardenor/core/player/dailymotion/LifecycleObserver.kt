/*
 * This lifecycle observer implements both the per-callback and the single-event interfaces, so for
 * each event the lifecycle library calls the matching DefaultLifecycleObserver method first, then
 * onStateChanged. onCreate, onStart and onStop do nothing.
 */
package com.gardenor.core.player.dailymotion

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class LifecycleObserver : DefaultLifecycleObserver,
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        event.targetState
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    override fun onPause(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    override fun onCreate(owner: LifecycleOwner) = Unit
}
