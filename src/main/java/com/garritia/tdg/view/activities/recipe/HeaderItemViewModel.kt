/*
 * Holds a title for a header row in the recipe item list.
 */
package com.garritia.tdg.view.activities.recipe

data class HeaderItemViewModel(
    val title: String?
) : RecipeItemViewModel
