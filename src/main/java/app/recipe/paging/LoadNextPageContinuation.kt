/*
 * Loads the page after viewModel.totalPages while holding viewModel.mutex, and appends only
 * recipes whose ids are not already listed. loadingState turns false on an empty page. totalPages
 * advances only when the load succeeds. Other failures are logged and leave the state unchanged,
 * and the lock is released once it has been acquired.
 */
package app.recipe.paging

import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.pager.RecipePagerViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

suspend fun CoroutineScope.loadNextPage(
    viewModel: RecipePagerViewModel
) {

    viewModel.mutex.lock()
    // For example, if totalPages is 3, page 4 is requested.
    val recipes = viewModel.totalPages + 1
    try {
        val items = viewModel.recipes.snapshot().map { it.id }
        val pages = viewModel.dataSource.load(viewModel.info, recipes) as List<AbstractRecipe>
        viewModel.loadingState.value = pages.isNotEmpty()
        viewModel.totalPages = recipes
        for (recipe in pages) {
            if (!items.contains(recipe.id)) {
                viewModel.recipes.add(recipe)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        logcat(LogPriority.WARN) {
            val message = "Error while loading page $recipes"
            if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
        }
    } finally {
        viewModel.mutex.unlock()
    }
}
