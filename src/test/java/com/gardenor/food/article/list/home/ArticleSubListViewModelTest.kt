/*
 * Checks that the sub-list view model, given a tab name in its saved state, loads that tab's
 * articles through a paged store built over the search API. The model is started, and the test
 * polls until loading has stopped and data has arrived. Only then does it read the ids and the
 * error flow.
 */
package com.gardenor.food.article.list.home

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.articles.ui.ArticleTab
import app.network.SearchApi
import app.network.TestBackend
import app.network.idleUntil
import app.store.PagedStore
import com.gardenor.food.ads.AdManagerBannerLoader
import com.gardenor.food.ads.testAdManager
import com.gardenor.food.ads.testPremiumManager
import com.gardenor.food.search.SearchKeyMapper
import com.gardenor.food.store.ArticleSearchKey
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import premium.PremiumAdHelper

@RunWith(RobolectricTestRunner::class)
class ArticleSubListViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun theTabOpenedFromSeeAllListsItsOwnArticlesNewestFirst() {
        val api = backend.api(context, SearchApi::class.java)
        // The store runs this lambda for each key it is asked for, so each page becomes one
        // searchArticles call. The call carries the key's filters mapped by SearchKeyMapper, its
        // freshness flag, its page and its page size.
        val store = PagedStore.of { key: ArticleSearchKey ->
            api.searchArticles(SearchKeyMapper.map(key.filters), key.isFresh, key.page, key.pageSize)
        }
        val premium = PremiumAdHelper(testPremiumManager(context))
        // The extras ArticleSubListActivity.createIntent puts: the tab by name.
        val model = ArticleSubListViewModel(context, SavedStateHandle(mapOf("type" to ArticleTab.TUTORIAL.name)),
            AdManagerBannerLoader(context), testAdManager(context), premium, store)
        model.start()
        // Both conditions are polled, so the ids below are read only after a load has ended with a
        // non-empty list.
        idleUntil { !model.loadingFlow.value && model.dataFlow.value.isNotEmpty() }

        // The tutorials are the video articles.
        assertEquals(listOf(205L, 202L), model.dataFlow.value.map { it.id })
        assertEquals(null, model.errorFlow.value)
    }
}
