package app.account.ui

import com.gardenor.food.model.AbstractRecipe

// Maps a list index to the key of the recipe at that index.
internal class RecipeListMapper(
    private val mapper: (AbstractRecipe) -> Any,
    private val items: List<AbstractRecipe>
) : (Int) -> Any {
    /**
     * The index must be within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any = mapper(items[index])
}
