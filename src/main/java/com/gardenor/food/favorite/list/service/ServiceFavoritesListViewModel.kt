package com.gardenor.food.favorite.list.service

import android.content.Context
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import adevents.MappedBannerEvent
import androidx.lifecycle.viewModelScope
import app.coroutines.emitInScope
import app.list2.BaseListViewModel
import app.list2.Container
import banner.BannerEvent
import com.garritia.tdg.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.RecipeService
import com.gardenor.food.store.FavoriteKey
import favorite.FavoriteManager
import favorite.LoadState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import premium.PremiumAdHelper
import recipes.RecipeItem
import ui.progressItem

/**
 * The favorites of one service (the "service" extra the favorites list opens it with): the recipes
 * of that service among the member's favorites, a title row with the service's name, and the events
 * the screen acts on. A tap on a recipe opens it among the section's recipes.
 */
class ServiceFavoritesListViewModel(
    val context: Context,
    private val favoriteManager: FavoriteManager,
    private val adManager: AdManager,
    val premiumAdHelper: PremiumAdHelper,
    handle: SavedStateHandle,
    private val recipeServices: List<RecipeService>,
) : BaseListViewModel<AbstractRecipe>(), RecipeItem.Listener {

    val service: RecipeService = handle.get<RecipeService>("service") ?: RecipeService.None

    val title: String = when (val service = service) {
        is RecipeService.Some -> service.name
        RecipeService.None -> context.getString(R.string.favorites_section_other)
    }

    /** The service's favorites; the "other" service holds the recipes of no known service. */
    val favorites: StateFlow<LoadState<List<AbstractRecipe>>> = favoriteManager.favorites.map { state ->
        when (state) {
            is LoadState.Success -> LoadState.Success(state.data.filter { belongsHere(it) })
            LoadState.Loading -> state
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, LoadState.Loading)

    override val itemsFlow: Flow<List<Container<*>>> = favorites.map { state ->
        buildList {
            add(progressItem(R.id.title_view_type))
            when (state) {
                LoadState.Loading -> add(progressItem(R.id.el_progress_view_type))
                is LoadState.Success -> state.data.forEachIndexed { index, recipe -> add(Container(recipe, index)) }
            }
        }
    }

    val items = MutableSharedFlow<ItemInfo<AbstractRecipe>>()
    val intents = MutableSharedFlow<Intent>()
    val deeplinks = MutableSharedFlow<DeeplinkTarget>()
    val finish = MutableSharedFlow<Unit>()
    val favoriteToggle = MutableSharedFlow<AuthentifiedAction.ToggleFavorite>()

    /** The banner collection running for the screen, cancelled when the screen comes back. */
    var bannerJob: Job? = null

    /** The banner events of the list's banner row. */
    val events = MutableSharedFlow<BannerEvent>()

    suspend fun refresh() = favoriteManager.refresh()

    suspend fun showBanners(states: Flow<MappedBannerEvent>) = states.collect()

    /** The member became premium, or no longer is: the banner shown so far goes. */
    fun onFavoritesChanged() {
        bannerJob?.cancel()
    }

    /** A favorite toggled here was sent: once the server took it, waits until the list no longer holds it. */
    suspend fun onFavoriteResult(result: Any?, id: Long) {
        if ((result as? Result<*>)?.isSuccess == true) {
            favorites.first { it is LoadState.Success && it.data.none { recipe -> recipe.id == id } }
        }
    }

    override fun onRecipeClicked(recipe: AbstractRecipe) {
        val shown = (favorites.value as? LoadState.Success)?.data ?: listOf(recipe)
        items.emitInScope(this, ItemInfo.Multiple.Fixed.Keyed(recipe.id, FavoriteKey(recipeServices.indexOf(service)), shown))
    }

    private fun belongsHere(recipe: AbstractRecipe) =
        if (service == RecipeService.None) recipe.service !in recipeServices else recipe.service == service
}
