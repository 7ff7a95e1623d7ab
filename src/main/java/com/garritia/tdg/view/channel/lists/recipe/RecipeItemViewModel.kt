/*
 * Turns one Recipe into display-ready fields for a list cell. A tap is forwarded to the listener
 * with needsInfo always false and the bitmap the cell supplies.
 */
package com.garritia.tdg.view.channel.lists.recipe

import android.graphics.Bitmap
import com.garritia.tdg.data.models.Recipe

class RecipeItemViewModel(
        private val recipe: Recipe,
        private val actionListener: RecipeActionListener
) {

    val title: String = recipe.title
    val category: String = recipe.categoryName
    val image: String = recipe.imageUrl
    /**
     * True only when the recipe has a non-null youtubeId.
     */
    val hasVideo: Boolean = recipe.youtubeId != null
    val favoriteCount: String = recipe.favoritedCount

    fun openRecipe(bitmap: Bitmap?) {
        actionListener.openRecipe(recipe, false, bitmap)
    }
}
