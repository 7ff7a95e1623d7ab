/*
 * Turns a recipe tap into a paged ItemInfo event emitted in the view model's scope. The event
 * carries the recipe id, the HOME source, the section's search key and that section's cached
 * recipes. The section must already be in requestCache, because a missing entry fails the cast.
 */
package app.home.filter

import app.coroutines.emitInScope
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.home.filter.FilteredListViewModel
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.tagging.source.RecipeSource

internal class RecipeSelectedHandler(private val viewModel: FilteredListViewModel) : Function2<HomepageSection, AbstractRecipe, Unit> {

    override fun invoke(type: HomepageSection, recipe: AbstractRecipe) {
        viewModel.itemInfoEvents.emitInScope(
            viewModel, ItemInfo.Multiple.Paged(
                recipe.id,
                RecipeSource.HOME,
                FilteredListViewModel.buildSearchKey(type),
                viewModel.requestCache[type] as List<AbstractRecipe>,
                1,
                true,
            )
        )
    }
}
