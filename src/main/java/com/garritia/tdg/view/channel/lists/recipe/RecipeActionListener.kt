/*
 * Callback a recipe cell uses to ask for a recipe to open, with an optional bitmap.
 */
package com.garritia.tdg.view.channel.lists.recipe

import android.graphics.Bitmap
import com.garritia.tdg.data.models.Recipe

interface RecipeActionListener {
    fun openRecipe(recipe: Recipe, needsInfo: Boolean, bitmap: Bitmap?)
}
