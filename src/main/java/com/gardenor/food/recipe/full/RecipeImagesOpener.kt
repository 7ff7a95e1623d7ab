/*
 * Opens the recipe image gallery activity for each recipe the flow emits, passing the cover photo
 * and id as intent extras.
 */
package com.gardenor.food.recipe.full

import android.content.Intent
import androidx.core.os.bundleOf
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Recipe
import com.gardenor.food.recipe.gallery.RecipeImagesActivity
import kotlinx.coroutines.flow.FlowCollector

internal class RecipeImagesOpener(private val fragment: RecipeFragment) : FlowCollector<AbstractRecipe> {
    override suspend fun emit(value: AbstractRecipe) {
        val recipe = value
        // requireContext throws IllegalStateException if the fragment is not attached when a
        // recipe arrives.
        val context = fragment.requireContext()
        // Only a full Recipe supplies ad targeting values, so for any other AbstractRecipe the
        // targeting extra is stored as null.
        val bundle = bundleOf(
            "cover" to recipe.photo,
            "id" to recipe.id,
            "targeting" to (recipe as? Recipe)?.adsTargetingValues
        )
        val intent = Intent(context, RecipeImagesActivity::class.java).putExtras(bundle).setData(null)
        fragment.startActivity(intent)
    }
}
