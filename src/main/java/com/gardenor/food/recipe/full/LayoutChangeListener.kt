/*
 * One-shot listener that forwards a stored flag to the fragment's view model after the next layout
 * pass.
 */
package com.gardenor.food.recipe.full

import android.view.View

internal class LayoutChangeListener(private val fragment: RecipeFragment, private val value: Boolean) :
        View.OnLayoutChangeListener {
    override fun onLayoutChange(
            view: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Removing itself first keeps later layouts from repeating the update.
        view.removeOnLayoutChangeListener(this)
        fragment.viewModel.updateTracking(value)
    }
}
