/*
 * Shows an ImageTypeDialogFragment with empty arguments for each Unit value collected.
 */
package com.gardenor.food.recipe.full

import android.os.Bundle
import app.imagetype.ImageTypeDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class DialogCollector(private val fragment: RecipeFragment) : FlowCollector<Any?> {

	/**
	 * Any value other than Unit throws ClassCastException, which ends collection.
	 */
	override suspend fun emit(value: Any?) = (value as Unit).let {
		with(Bundle()) {
			ImageTypeDialogFragment::class.java.newInstance().apply {
				arguments = this@with
			}.show(fragment.childFragmentManager, null)
		}
	}
}
