/*
 * Gives one recipe service its own filtered view of a parent favorites list. At construction it
 * reads the parent's current favorites and the hidden ids from its quick filters, and uses them to
 * build an initial state. Recipes whose service is not in the parent's favoritesTypes are moved
 * into the parent's "other" section. `favorites` then combines the parent's favorites and quick
 * filters through FavoritesCombiner. From that state it derives `isEmpty`, the list items and the
 * `loading` flag.
 */
package favorites.list

import androidx.lifecycle.viewModelScope
import app.coroutines.emitInScope
import app.favorite.FavoritesCombiner
import app.list2.Container
import com.gardenor.food.favorite.list.FavoriteListItem
import com.gardenor.food.favorite.list.FavoriteListViewModel
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.RecipeService
import favorite.LoadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ContainedServiceFavoritesListViewModel(
    private val viewModel: FavoriteListViewModel,
    serviceItem: FavoriteListItem.ServiceItem
) : FavoritesListItems() {

    val service: RecipeService = serviceItem.service

    val favorites: StateFlow<LoadState<List<AbstractRecipe>>>

    val isEmpty: StateFlow<Boolean>

    val position: Int

    override val itemsFlow: Flow<List<Container<*>>>

    override val hasBanner: Boolean
        get() = false

    override val hasTitle: Boolean
        get() = false

    init {
        val hiddenIds = viewModel.quickFilters.hiddenIds
        // A one-time snapshot seeds the state flows below so their first value is usable before
        // the combined flow emits.
        val current = viewModel.favorites.value
        val recipes = (current as? LoadState.Success)?.data.orEmpty()

        // Recipes from services that are not listed are moved to the default service
        recipes
            .filter { !viewModel.favoritesTypes.contains(it.service) }
            .forEach { it.setService(RecipeService.Some(viewModel.otherSectionTitle)) }

        // Runs after the reassignment, so recipes just moved to the "other" section already match
        // when `service` is that section.
        val initial = when (current) {
            LoadState.Loading -> LoadState.Loading
            is LoadState.Success -> LoadState.Success(
                recipes.filter { !hiddenIds.contains(it.id) && it.service == service }
            )
        }

        // Shared eagerly in the parent's scope, so it lives as long as the parent and starts
        // collecting immediately.
        favorites =
            combine(
                viewModel.favorites,
                viewModel.quickFilters,
                transform = FavoritesCombiner(viewModel, service)
            ).stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, initial)

        // Loading counts as empty, so this starts true until a Success with at least one recipe
        // arrives.
        isEmpty = favorites.map { isFavoritesEmpty(it) }
            .stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, isFavoritesEmpty(favorites.value))

        position = serviceItem.index
        // Equal rebuilt lists are dropped, so the list only gets new items when the content
        // changes.
        itemsFlow = favorites.map { buildItems(it) }.distinctUntilChanged()

        // Keeps `loading` in sync with every state, including the seeded initial one.
        viewModelScope.launch {
            launch {
                favorites.collect { favorites ->
                    if (favorites is LoadState.Loading) showLoading() else showContent()
                }
            }
        }
    }

    fun trackScreen() {
        viewModel.serviceSelected.emitInScope(viewModel, service)
    }

    override fun onRecipeClick(item: AbstractRecipe) {
        viewModel.onOpenRecipe(item)
    }

    override fun onFavoriteToggle(item: AbstractRecipe) {
        viewModel.onFavoriteToggle(item)
    }
}
