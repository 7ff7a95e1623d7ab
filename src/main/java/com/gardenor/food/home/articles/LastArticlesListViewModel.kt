package com.gardenor.food.home.articles

import app.article2.ReadOnlyInstantList
import app.coroutines.emitInScope
import app.coroutines.launchEmit
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.LightArticle
import com.gardenor.food.tagging.source.ArticleSource
import common.NoKey
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Home's last articles row: the latest articles (one fixed page from their store). A tap on one opens
 * it among the row's articles; "see all" opens the article list.
 */
class LastArticlesListViewModel(
    private val store: Store<NoKey, ReadOnlyInstantList<LightArticle>>
) : ListViewModel<LightArticle>() {

    val articleEvents = MutableSharedFlow<ItemInfo.Multiple<LightArticle>>()
    val articleListEvents = MutableSharedFlow<Unit>()

    override suspend fun loadPage(refresh: Boolean, page: Int): List<LightArticle> =
        if (refresh) store.fresh(Unit) else store.get(Unit)

    fun onArticleClicked(article: LightArticle) {
        articleEvents.emitInScope(this, ItemInfo.Multiple.Fixed.Data(article.id, ArticleSource.HOME, pendingItems, null))
    }

    fun onSeeAllClicked() = articleListEvents.launchEmit(this)

    companion object
}
