/*
 * Returns the mapper's result for the recipe at the given index; an out-of-range index throws.
 */
package app.account.ui

import com.gardenor.food.model.AbstractRecipe

internal class RecipeIdIndexMapper(private val items: List<AbstractRecipe>, private val mapper: (AbstractRecipe) -> Any?) : (Int) -> Any? {
    override fun invoke(it: Int): Any? {
        val element = items[it]
        return mapper(element)
    }
}
