/*
 * Loads related-article pages for the article whose id sits in saved state under "id", turning
 * each page request from ListViewModel into a paged-store lookup.
 */
package com.gardenor.food.article.full.related

import androidx.lifecycle.SavedStateHandle
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.model.LightArticle
import com.gardenor.food.store.RelatedArticlesKey
import com.gardenor.food.util.requireSavedStateValue
import app.store.PagedStore

internal class RelatedArticlesListViewModel(
    private val store: PagedStore<RelatedArticlesKey, LightArticle>,
    handle: SavedStateHandle
) : ListViewModel<LightArticle>() {

    /**
     * Read as a Number and widened with toLong, so the key always holds a Long.
     */
    private val articleId = handle.requireSavedStateValue<Number>("id").toLong()

    override suspend fun loadPage(refresh: Boolean, index: Int): List<LightArticle> {
        // The key pairs the page index with the article id, so each article's pages are fetched
        // apart.
        val key = RelatedArticlesKey(index, articleId)
        // The refresh flag goes to the store unchanged and only the page's items are returned.
        return store.getPage(key, refresh).items
    }
}
