/*
 * Loads one page per homepage section concurrently in the caller's scope and caches each page's
 * items as a frozen list in requestCache under its section. awaitAll waits for every load and
 * rethrows the first failure. An empty section array returns an empty list at once.
 */
package app.home.filter

import app.collections.toFrozenList
import com.gardenor.food.home.filter.FilteredListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class LoadFilteredListsContinuation(
    private val listTypes: Array<HomepageSection>, private val model: FilteredListViewModel, private val forceReload: Boolean,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<Unit> {
        return awaitAll(*Array(listTypes.size) { index ->
            val type = listTypes[index]
            scope.async {
                val result = model.recipeStore.getPage(FilteredListViewModel.buildSearchKey(type), forceReload)
                model.requestCache[type] = result.items.toFrozenList()
            }
        })
    }
}
