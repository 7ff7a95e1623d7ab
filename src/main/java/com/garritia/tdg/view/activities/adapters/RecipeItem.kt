/*
 * Pairs a recipe with its campaign as a list item, passing recipe_view_type to Item.
 */
package com.garritia.tdg.view.activities.adapters

import com.garritia.tdg.R
import com.garritia.tdg.data.models.Campaign
import com.garritia.tdg.data.models.Recipe

data class RecipeItem(
    val recipe: Recipe,
    val campaign: Campaign
) : Item(R.id.recipe_view_type)
