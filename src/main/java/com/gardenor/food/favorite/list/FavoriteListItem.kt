package com.gardenor.food.favorite.list

import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.RecipeService
import recyclerlist.DiffItem
import recyclerlist.IdentifiedItem
import recyclerlist.StableIdItem

sealed interface FavoriteListItem {
    data class Service(val service: RecipeService, val count: Int) : FavoriteListItem, IdentifiedItem {
        override val id: Any get() = service
        /**
         * Rows match by service alone, so a changed count updates the existing row instead of
         * replacing it.
         */
        override fun isSameItem(other: DiffItem) =
            other is IdentifiedItem && id == other.id
    }

    data class Recipe(val recipe: AbstractRecipe) : FavoriteListItem, StableIdItem {
        override val id: Long = recipe.id
    }
}
