/*
 * Hands each collected SendPicture action to the fragment's picture lifecycle observer.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.auth.actions.AuthentifiedAction
import kotlinx.coroutines.flow.FlowCollector

class SendPictureCollector(private val fragment: RecipeFragment) : FlowCollector<Any?> {

	/**
	 * Any other value type throws ClassCastException.
	 */
	override suspend fun emit(value: Any?) = (value as AuthentifiedAction.SendPicture).let {
		fragment.pictureLifecycleObserver.sendPicture(it)
	}
}
