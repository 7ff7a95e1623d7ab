package app.favorite

import com.gardenor.food.favorite.list.FavoriteListViewModel
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.RecipeService
import favorite.PlayerViewModel2

/** The favorites of one section of the list: those of [service] that the list does not hide. */
class FavoritesCombiner(
    private val viewModel: FavoriteListViewModel,
    private val service: RecipeService,
) : suspend (PlayerViewModel2<List<AbstractRecipe>>, Set<Long>) -> PlayerViewModel2<List<AbstractRecipe>> {

    override suspend fun invoke(
        favorites: PlayerViewModel2<List<AbstractRecipe>>,
        hiddenIds: Set<Long>,
    ): PlayerViewModel2<List<AbstractRecipe>> = when (favorites) {
        PlayerViewModel2.Loading -> favorites
        is PlayerViewModel2.Success -> {
            // A recipe of no known service belongs to the default ("other") section.
            favorites.data.filter { it.service !in viewModel.favoritesTypes }
                .forEach { it.setService(RecipeService.Some(viewModel.otherSectionTitle)) }
            PlayerViewModel2.Success(favorites.data.filter { it.id !in hiddenIds && it.service == service })
        }
    }
}
