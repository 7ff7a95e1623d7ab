/*
 * Merges the favorites loaded from the API with local add and remove events made since that load.
 * The pending changes are exposed as live collections. A new API load replaces the baseline and
 * drops pending changes. All methods lock one monitor, and each effective change launches a
 * process-scoped coroutine that updates the total and the recipe's flag.
 */
package com.garritia.tdg.data.repository

import android.content.Context
import androidx.collection.ArraySet
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.garritia.tdg.data.models.Recipe
import com.gardenor.util.lifecycle.MutableLiveMap
import com.gardenor.util.lifecycle.MutableLiveSet
import kotlinx.coroutines.launch

internal class FavoriteManager(
    context: Context,
    private val favoriteRepository: FavoriteRepository
) {

    private val recipeRepository = RecipeRepository()

    private var apiFavoriteIds = emptySet<String>()

    // Local changes not yet reflected in the favorites loaded from the API
    val addedFavorites = MutableLiveMap<String, Recipe>()
    val removedFavorites = MutableLiveSet<String>()

    private val mutex = Any()

    fun onFavoriteAdded(recipe: Recipe) {
        synchronized(mutex) {
            val wasRemoved = removedFavorites.remove(recipe.id)
            val isApiFavorite = apiFavoriteIds.contains(recipe.id)
            // Re-adding a removed API favorite only undoes the removal, while adding an id already
            // in the API set with no pending removal does nothing.
            if (!isApiFavorite || wasRemoved) {
                if (!isApiFavorite) {
                    addedFavorites[recipe.id] = recipe
                }
                ProcessLifecycleOwner.get().lifecycleScope.launch {
                    favoriteRepository.updateTotalEntries(true)
                    recipeRepository.updateFavoriteRecipe(recipe.id, true)
                }
            }
        }
    }

    fun onFavoriteRemoved(id: String) {
        synchronized(mutex) {
            val removed = addedFavorites.remove(id) != null
            if (!removed) {
                removedFavorites.add(id)
            }
            // The total drops only for a counted favorite, which is either a pending local add or
            // an API favorite.
            if (removed || apiFavoriteIds.contains(id)) {
                ProcessLifecycleOwner.get().lifecycleScope.launch {
                    favoriteRepository.updateTotalEntries(false)
                    recipeRepository.updateFavoriteRecipe(id, false)
                }
            }
        }
    }

    fun onApiFavoritesLoaded(favorites: List<Recipe>) {
        synchronized(mutex) {
            apiFavoriteIds = favorites.mapTo(ArraySet()) { it.id }
            addedFavorites.replace(addedFavorites.entries.filterNot { apiFavoriteIds.contains(it.key) }
                .associate { it.key to it.value })
            // Pending removals are discarded, so the new API list alone decides which ids are
            // favorites.
            removedFavorites.clear()
        }
    }

}
