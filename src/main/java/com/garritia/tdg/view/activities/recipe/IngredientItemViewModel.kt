/*
 * Holds one ingredient line for the recipe item list.
 */
package com.garritia.tdg.view.activities.recipe

data class IngredientItemViewModel(
    val member: String?
) : RecipeItemViewModel
