/*
 * Shows the user's recipe history as a list and turns taps into open requests. A history store
 * feeds one shared state flow, which supplies both the empty flag and the list containers. Opening
 * a recipe saves it through the repository, logs an analytics event and emits a request that
 * carries the whole current history.
 */
package com.gardenor.food.search.suggestions.history

import analytics.Analytics
import androidx.lifecycle.viewModelScope
import app.articles2.RecipeRepository
import app.coroutines.emitInScope
import app.list2.BaseListViewModel
import app.list2.Container
import app.store.stream
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.tagging.source.RecipeSource
import favorite.FavoriteManager
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listing.RecipeListing
import com.dropbox.android.external.store4.Store

class HistoryListViewModel(
    historyStore: Store<Unit, List<LightRecipe>>,
    val favoriteManager: FavoriteManager,
    private val recipeDao: RecipeRepository
) : BaseListViewModel<LightRecipe>(),
    RecipeListing.RecipeOpener {

    /**
     * If the stream fails, it is replaced by an empty list, so the screen shows an empty history
     * rather than an error; eager sharing starts collecting as soon as the view model is built.
     */
    val historyItemsState: StateFlow<List<LightRecipe>> = historyStore
        .stream(Unit, true)
        .catch { emit(emptyList()) }
        .stateIn(scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = emptyList())

    /**
     * Derived from the shared state, so it can never disagree with the list it describes.
     */
    val isEmptyState = historyItemsState
        .map { it.isEmpty() }
        .stateIn(scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = historyItemsState.value.isEmpty())

    private val historyItemsFlow: Flow<List<Container<LightRecipe>>> =
        historyItemsState.map {
            // Each recipe is wrapped with its position and the list size, so a history of three
            // gives positions 0, 1 and 2 with size 3.
            it.mapIndexed { index, recipe ->
                createItem(index, it.size, recipe)
            }
        }

    override val itemsFlow: Flow<List<Container<*>>> get() = historyItemsFlow

    val openRequests: MutableSharedFlow<ItemInfo.Multiple.Fixed<AbstractRecipe>> = MutableSharedFlow()
    val openedRecipes = MutableSharedFlow<AbstractRecipe>()

    override fun emitOpenRequest(item: AbstractRecipe) {
        // Goes to openedRecipes, not openRequests, so open() does not run here.
        openedRecipes.emitInScope(this, item)
    }

    override fun open(item: AbstractRecipe) {
        viewModelScope.launch {
            // The child coroutine saves in parallel, so the analytics event and the request are
            // not held up waiting for the save.
            launch {
                // Saved outside of cancellation so the recipe is stored even if the scope ends
                withContext(NonCancellable) {
                    if (item is LightRecipe) {
                        recipeDao.save(item)
                    }
                }
            }

            Analytics
                .event("Clic_Search_History")
                .apply { putString("Query", item.title) }
                .send()

            // The state flow returns its current value at once, so the request carries the history
            // as it is now; with no replay, the request is lost if nobody is collecting.
            openRequests.emit(
                ItemInfo.Multiple.Fixed.Singleton(
                    item.id,
                    RecipeSource.SEARCH,
                    "searchHistory",
                    historyItemsState.first()
                )
            )
        }
    }
}
