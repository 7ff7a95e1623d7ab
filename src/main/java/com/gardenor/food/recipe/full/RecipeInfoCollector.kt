/*
 * Opens CommentsActivity for each emitted recipe, passing the recipe under the "info" extra.
 */
package com.gardenor.food.recipe.full

import android.content.Intent
import androidx.core.os.bundleOf
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.full.comments.CommentsActivity
import kotlinx.coroutines.flow.FlowCollector

internal class RecipeInfoCollector(private val fragment: RecipeFragment) : FlowCollector<AbstractRecipe> {
    override suspend fun emit(value: AbstractRecipe) {
        // requireContext throws if the fragment is detached when a recipe arrives; the intent
        // carries no data URI.
        fragment.startActivity(
            Intent(fragment.requireContext(), CommentsActivity::class.java)
                .putExtras(bundleOf("info" to value))
                .setData(null)
        )
    }
}
