/*
 * Turns each collected number into an image capture request on the view model.
 */
package com.gardenor.food.recipe.full

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ImageTypeSelectionCollector(private val fragment: RecipeFragment) : FlowCollector<Any?> {

	/**
	 * Non-integer numbers truncate, so 2.9 requests type 2.
	 */
	override suspend fun emit(value: Any?) {
		(value as Number).toInt().let { pictureType ->
			val model = fragment.viewModel
			// The request runs in its own coroutine, so emit returns without waiting for it.
			model.viewModelScope.launch {
				model.requestImageCapture(pictureType)
			}
		}
	}
}
