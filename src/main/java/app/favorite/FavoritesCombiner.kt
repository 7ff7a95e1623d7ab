package app.favorite

import com.gardenor.food.favorite.list.FavoriteListViewModel
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.RecipeService
import favorite.LoadState

/** The favorites of one section of the list: those of [service] that the list does not hide. */
class FavoritesCombiner(
    private val viewModel: FavoriteListViewModel,
    private val service: RecipeService,
) : suspend (LoadState<List<AbstractRecipe>>, Set<Long>) -> LoadState<List<AbstractRecipe>> {

    override suspend fun invoke(
        favorites: LoadState<List<AbstractRecipe>>,
        hiddenIds: Set<Long>,
    ): LoadState<List<AbstractRecipe>> = when (favorites) {
        LoadState.Loading -> favorites
        is LoadState.Success -> {
            // A recipe of no known service belongs to the default ("other") section.
            favorites.data.filter { it.service !in viewModel.favoritesTypes }
                .forEach { it.setService(RecipeService.Some(viewModel.otherSectionTitle)) }
            LoadState.Success(favorites.data.filter { it.id !in hiddenIds && it.service == service })
        }
    }
}
