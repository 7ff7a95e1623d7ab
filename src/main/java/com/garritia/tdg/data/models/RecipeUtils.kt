/*
 * Builds a default Recipe whose only set field is the given view type.
 */
@file:JvmName("RecipeUtils")

package com.garritia.tdg.data.models

fun headerRecipe(viewType: Int): Recipe {
    val recipe = Recipe()
    recipe.viewType = viewType
    return recipe
}
