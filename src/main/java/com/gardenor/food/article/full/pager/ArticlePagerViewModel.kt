/*
 * Backs a pager that shows articles one at a time, starting from the article described by the
 * ItemInfo kept in saved state. A Single info shows just that item. For a Multiple info, init
 * rebuilds the list either from articles removed from PendingRecipes.data under the saved
 * "dataKey" UUID, or by fetching pages 1 through lastLoadedPage again. It then selects the
 * requested article and sets the inherited paging state. Later pages come through loadPage, three
 * items per page, with excludeDuplicates dropping ids already listed.
 */
package com.gardenor.food.article.full.pager

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.util.PendingRecipes
import com.gardenor.food.util.requireSavedStateValue
import datasource.ArticleDataSource
import app.coroutines.emitSuspend
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.eclipse.collections.impl.factory.primitive.LongSets
import java.util.LinkedHashSet
import java.util.UUID

class ArticlePagerViewModel(
    private val dataSource: ArticleDataSource,
    private val handle: SavedStateHandle,
) : ListViewModel<ItemInfo.Single<AbstractArticle>>() {
    private val info = handle.requireSavedStateValue<ItemInfo<AbstractArticle>>("info")
    val source = info.source
    val title = info.title
    private val articleId = info.id
    /**
     * Stays -1 until init finds the requested article among the persisted items.
     */
    var selectedIndex = -1
    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val selectedIndexFlow: MutableStateFlow<Int> = MutableStateFlow(-1)

    /**
     * Off because init persists the starting items itself.
     */
    override val shouldReloadOnStart: Boolean
        get() = false

    override val canLoadMore: Boolean = info.hasMoreData
    override val pageSize: Int = 3

    /**
     * Only a Multiple info pages through the data source, so a Single info never gains more items.
     */
    override suspend fun loadPage(
        refresh: Boolean,
        page: Int,
    ): List<ItemInfo.Single<AbstractArticle>> =
        when (info) {
            is ItemInfo.Multiple ->
                dataSource
                    .load(info, page)
                    .map { ItemInfo.Single.Item(it, source, title) }

            else -> emptyList()
        }

    /**
     * Serializes the rebuild of the starting list inside init.
     */
    private val loadMutex = Mutex()

    override fun List<ItemInfo.Single<AbstractArticle>>.excludeDuplicates(
        refresh: Boolean,
        previousData: List<ItemInfo.Single<AbstractArticle>>,
    ): List<ItemInfo.Single<AbstractArticle>> {
        // A refresh replaces the list, and an empty previous list has nothing to clash with, so
        // both skip filtering.
        if (refresh || previousData.isEmpty()) return this
        // Ids of the items already shown, as an immutable primitive set
        val ids = when (previousData.size) {
            0 -> LongSets.immutable.empty()
            1 -> LongSets.immutable.of(previousData.first().id)
            else -> {
                val set = LongSets.mutable.withInitialCapacity(previousData.size)
                for (item in previousData) {
                    set.add(item.id)
                }
                set.toImmutable()
            }
        }
        // For example, with ids 4 and 7 already shown, a new page with ids 7 and 9 keeps only 9.
        return filter { article -> !ids.contains(article.id) }
    }

    private val refreshEvents = MutableSharedFlow<Unit>()

    override fun init() {
        super.init()
        viewModelScope.launch {
            val initialIndex = when (info) {
                is ItemInfo.Single -> {
                    persistItems(listOf(info), true)
                    0
                }

                is ItemInfo.Multiple -> {
                    loadMutex.withLock {
                        val dataKey = handle.requireSavedStateValue<UUID>("dataKey")
                        // Articles handed over by the caller are used once, otherwise every loaded page is fetched again
                        val articles = PendingRecipes.data.remove(dataKey) as List<AbstractArticle>?
                            ?: (1..info.lastLoadedPage)
                                .flatMapTo(LinkedHashSet<AbstractArticle>()) {
                            // Collecting into a LinkedHashSet drops articles equal to ones from
                            // earlier pages while keeping page order.
                            dataSource.load(info, it)
                            }
                        persistItems(articles.map { ItemInfo.Single.Item(it, source, title) }, true)
                        // Gives -1 when the requested article is not in the rebuilt list.
                        articles.indexOfFirst { it.id == articleId }
                    }
                }

                else -> -1
            }
            if (initialIndex >= 0) {
                selectedIndex = initialIndex
                // Counts pages already fetched, so lastLoadedPage 2 means pages 1 and 2 are in
                // place.
                requestCounter.set(if (info is ItemInfo.Multiple) info.lastLoadedPage else 0)
                hasMore.value = info.hasMoreData
                isLoading.value = false
                refreshState.value = false
            } else {
                // Reached when the article was not found or info is neither Single nor Multiple,
                // so no selection is made.
                refreshEvents.emitSuspend()
            }
        }

    }

    companion object
}
