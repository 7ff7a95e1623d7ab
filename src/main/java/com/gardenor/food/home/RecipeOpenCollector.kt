/*
 * Opens a recipe screen for each emitted item by calling the launchRecipeFromFragment extension,
 * imported from BaseRecipeDisplayActivity's companion, on the home fragment.
 */
package com.gardenor.food.home

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity.Companion.launchRecipeFromFragment
import kotlinx.coroutines.flow.FlowCollector

internal class RecipeOpenCollector(
    private val fragment: HomeRecipesListFragment
) : FlowCollector<ItemInfo.Multiple<*>> {

    override suspend fun emit(value: ItemInfo.Multiple<*>) {
        fragment.launchRecipeFromFragment(value)
    }
}
