/*
 * List header item that holds a recipe and its source and takes its list id from the recipe.
 */
package app.recipe2

import app.list2.ItemInfo
import app.list2.ListItem
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.tagging.source.RecipeSource

data class HeaderInfo(val recipe: AbstractRecipe, val source: RecipeSource) : ListItem {
    override val id get() = recipe.id

    /**
     * Matches only another HeaderInfo with an equal recipe, and the source is ignored.
     */
    override fun isSameItem(other: ItemInfo): Boolean =
        other is HeaderInfo && recipe == other.recipe
}
