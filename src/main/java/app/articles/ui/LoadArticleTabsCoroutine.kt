/*
 * Loads articles for several tabs concurrently and writes each result into the view model's
 * per-tab map. Each item gets its own async child inside coroutineScope, so the call returns only
 * after every fetch finishes. If any child throws, the scope cancels the rest and rethrows.
 */
package app.articles.ui

import com.gardenor.food.home.articles.tab.ArticleTabViewModel
import com.gardenor.food.store.ArticleSearchKey
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/** Coroutine-based loader that fetches articles for all tabs in parallel. */
class LoadArticleTabsCoroutine internal constructor(
    private val items: Array<out Any?>,
    private val viewModel: ArticleTabViewModel,
    private val forceRefresh: Boolean,
) {
    suspend operator fun invoke(): List<Unit> = coroutineScope {
        // One deferred per item, so an empty array yields an empty list at once.
        val deferreds = Array<Deferred<Unit>>(items.size) { i ->
            val item = items[i]
            async {
                // A non-tab item throws ClassCastException here and fails the whole load.
                val tab = item as ArticleTab
                val articles = viewModel.articlesByTab
                val key: ArticleSearchKey = ArticleTabViewModel.toSearchKey(tab)
                val page = viewModel.store.getPage(key, forceRefresh)
                // Each tab's entry is written as its own fetch completes, so the map updates in
                // completion order rather than item order.
                articles[tab] = page.items.toPersistentList()
            }
        }
        awaitAll(*deferreds)
    }
}
