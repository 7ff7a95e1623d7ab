/*
 * Passes each emitted Int unchanged to model.fillBanners, one call per value.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.FlowCollector

private class RelatedRecipesCollector(val model: RecipeViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        model.fillBanners(value)
    }
}
