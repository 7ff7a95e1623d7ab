/*
 * Builds ArticleListViewModel directly over the test backend's search API and checks its order,
 * the quick filters it offers, its header row and how a chosen filter narrows the list. The paged
 * store turns each ArticleSearchKey into a searchArticles call, with the key's filters mapped
 * through SearchKeyMapper, so each filter choice reaches the backend as a new search. The
 * highlights store's fetcher fails whenever it is called.
 */
package com.gardenor.food.article.list.all

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.article2.ReadOnlyInstantList
import app.network.SearchApi
import app.network.TestBackend
import app.network.idleUntil
import app.store.PagedStore
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.StoreBuilder
import com.gardenor.food.ads.testPremiumManager
import com.garritia.tdg.R
import com.gardenor.food.ads.AdManagerBannerLoader
import com.gardenor.food.ads.testAdManager
import com.gardenor.food.model.LightArticle
import com.gardenor.food.search.SearchKeyMapper
import com.gardenor.food.store.ArticleSearchKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import premium.PremiumAdHelper

@RunWith(RobolectricTestRunner::class)
class ArticleListViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun theArticlesComeNewestFirstAndAQuickFilterNarrowsThemToItsCategories() {
        val api = backend.api(context, SearchApi::class.java)
        // Each key carries filters, freshness, page and page size, and the lambda passes all four
        // to the API.
        val store = PagedStore.of { key: ArticleSearchKey ->
            api.searchArticles(SearchKeyMapper.map(key.filters), key.isFresh, key.page, key.pageSize)
        }
        val premium = PremiumAdHelper(testPremiumManager(context))
        val model = ArticleListViewModel(context, testAdManager(context), premium, AdManagerBannerLoader(context),
            StoreBuilder.from(Fetcher.of<Unit, ReadOnlyInstantList<LightArticle>> { error("no highlights here") }).build(), store, SavedStateHandle())
        model.start()
        // Waits for loading to end with data, since start does not block until the first page is
        // in.
        idleUntil { !model.loadingFlow.value && model.dataFlow.value.isNotEmpty() }

        assertEquals(listOf(203L, 205L, 204L, 202L, 201L), model.dataFlow.value.map { it.id })
        // first with a predicate skips any empty value the flow gives before the filters are
        // known.
        val offered = runBlocking { model.quickFilters.first { it.isNotEmpty() } }
        // The filters with articles, in the chips' order; Other only when no standard one has any.
        assertEquals(listOf(QuickFilter.Tips, QuickFilter.Conso, QuickFilter.Healthy, QuickFilter.Recipes), offered)
        // A true hasHeader goes with the first visible item being the chip row, checked next.
        assertEquals(true, model.hasHeader.value)
        // The row of the chips heads the grid.
        assertEquals(R.id.el_banner_header_view_type, runBlocking { model.visibleData.first() }.first().type)

        // Selecting Conso starts a new search; the wait is for 205 to drop out, because loading
        // may still read false before the new search begins.
        model.selectQuickFilter(QuickFilter.Conso)
        idleUntil { !model.loadingFlow.value && model.dataFlow.value.none { it.id == 205L } }
        // Of the five articles, only 203 falls in the Conso category.
        assertEquals(listOf(203L), model.dataFlow.value.map { it.id })

        // Other: the articles of no standard filter's category.
        model.selectQuickFilter(QuickFilter.Other)
        // Same wait as above, this time on 203, which Other must drop.
        idleUntil { !model.loadingFlow.value && model.dataFlow.value.none { it.id == 203L } }
        // 204 alone falls in no standard filter's category.
        assertEquals(listOf(204L), model.dataFlow.value.map { it.id })
        // The chosen filter stays as the model's selected state after its search.
        assertEquals(QuickFilter.Other, model.selectedQuickFilter.value)
    }
}
