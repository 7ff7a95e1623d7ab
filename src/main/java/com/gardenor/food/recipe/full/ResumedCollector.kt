/*
 * Sends each collected ScreenBuilder once the fragment is resumed, deferring through a
 * WhenAtLeastObserver when it is not resumed yet.
 */
package com.gardenor.food.recipe.full

import analytics.ScreenBuilder
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector

class ResumedCollector(private val fragment: RecipeFragment) : FlowCollector<Any?> {

	// Sends right away when resumed, otherwise waits until the lifecycle reaches RESUMED.
	override suspend fun emit(value: Any?) = (value as ScreenBuilder).let { pair ->
		val currentLifecycle = fragment.lifecycle
		// A destroyed lifecycle never resumes again, so the value is dropped.
		if (currentLifecycle.currentState != Lifecycle.State.DESTROYED) {
			if (currentLifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
				pair.send()
			} else {
				// Each deferred value gets its own observer, so several pending values all send on
				// resume.
				currentLifecycle.addObserver(WhenAtLeastObserver(currentLifecycle, pair))
			}
		}
	}
}
