/*
 * Starts each collected Intent as an activity from the fragment.
 */
package com.gardenor.food.recipe.full

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

class IntentLaunchCollector(private val fragment: RecipeFragment) : FlowCollector<Any?> {

	/**
	 * Non-Intent values, including null, throw ClassCastException.
	 */
	override suspend fun emit(value: Any?) = (value as Intent).let {
		fragment.startActivity(it)
	}
}
