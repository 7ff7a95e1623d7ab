/*
 * Defines two favorites-list row kinds: a counted service row and a recipe row keyed by id.
 */
package com.gardenor.food.favorite.list

import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.RecipeService

sealed interface FavoriteListItem {
    data class ServiceItem(val service: RecipeService, val count: Int, val index: Int = -1) : FavoriteListItem {
        val id: Any get() = service
        /**
         * Compares only the service, ignoring count and index, unlike data-class equals.
         */
        fun isSameItem(other: FavoriteListItem) =
            other is ServiceItem && id == other.id
    }

    data class RecipeItem(val recipe: AbstractRecipe) : FavoriteListItem {
        val id: Long = recipe.id
    }
}
