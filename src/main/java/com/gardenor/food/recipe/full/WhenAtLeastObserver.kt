/*
 * Sends one ScreenBuilder the first time its lifecycle reaches RESUMED, then unregisters itself;
 * destruction unregisters it without sending.
 */
package com.gardenor.food.recipe.full

import analytics.ScreenBuilder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class WhenAtLeastObserver(
		private val lifecycle: Lifecycle,
		private val screen: ScreenBuilder,
) : LifecycleEventObserver {

	private val targetState = Lifecycle.State.RESUMED

	override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) = when (event) {
		// upTo(RESUMED) is ON_RESUME, so replayed ON_CREATE or ON_START events fall through to
		// else.
		Lifecycle.Event.upTo(targetState) -> {
			// Removed before sending so a later resume cannot send twice.
			lifecycle.removeObserver(this)
			screen.send()
		}
		Lifecycle.Event.ON_DESTROY -> {
			lifecycle.removeObserver(this)
		}
		else -> Unit
	}
}
