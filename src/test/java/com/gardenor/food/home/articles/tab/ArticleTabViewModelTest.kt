/*
 * Checks the article tab's view model against the test backend. A load made while the backend is
 * down ends in the error state with no articles, and a retry, once a backend answers again, fills
 * the latest tab. Each test builds its own view model through viewModel(), which joins a paged
 * search store over the backend's search API, an ad manager whose links resolver fails if it is
 * asked for the member, and a premium ad helper. The loads run asynchronously, so the tests poll
 * with idleUntil until the loading flag clears.
 */
package com.gardenor.food.home.articles.tab

import android.content.Context
import app.network.idleUntil
import androidx.test.core.app.ApplicationProvider
import app.articles.ui.ArticleTab
import app.network.SearchApi
import app.network.TestBackend
import app.store.PagedStore
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.testPremiumManager
import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.search.SearchKeyMapper
import com.gardenor.food.store.ArticleSearchKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import premium.PremiumAdHelper
import privacy.DefaultUserConsentManager
import stubs.backend.BackendServer
import stubs.backend.CurrentRoutes

@RunWith(RobolectricTestRunner::class)
class ArticleTabViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val premiumManager = testPremiumManager(context)

    /** The article search store as ArticleSearchStoreFactory builds it (the factory waits for the article DAO). */
    private fun viewModel(): ArticleTabViewModel {
        val api = backend.api(context, SearchApi::class.java)
        // Each key's filters go through SearchKeyMapper, and the key's freshness flag, page and
        // page size go unchanged into the search call.
        val store = PagedStore.of { key: ArticleSearchKey ->
            api.searchArticles(SearchKeyMapper.map(key.filters), key.isFresh, key.page, key.pageSize)
        }
        // The tab routes no ad link: the links resolver is never asked for the member.
        val links = DeeplinkResolver(context) { error("no member here") }
        val adManager = object : AdManager(context, premiumManager, DefaultUserConsentManager, links) {}
        return ArticleTabViewModel(store, adManager, PremiumAdHelper(premiumManager))
    }


    @Test
    fun aFailedLoadShowsTheRetryScreenAndTheRetryLoadsTheTab() {
        // The server is stopped before the view model exists, so the load the view model starts by
        // itself, with no call from the test, fails.
        backend.server.stop()
        val viewModel = viewModel()
        idleUntil { !viewModel.isLoading.value }
        assertTrue(viewModel.isError.value)
        assertTrue(viewModel.articlesByTab.isEmpty())

        // A new server with the current routes, used as the proxy, gives the retry a backend to
        // reach; the finally block stops it so it does not outlive the test.
        val server = BackendServer().install(CurrentRoutes).start().useAsProxy()
        try {
            viewModel.retry()
            idleUntil { !viewModel.isLoading.value && !viewModel.isError.value }
            assertFalse(viewModel.isError.value)
            assertEquals(5, viewModel.articlesByTab[ArticleTab.LATEST]?.size)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aLoadStartedAgainKeepsTheSpinnerUntilItsArticlesCome() {
        val viewModel = viewModel()
        // The retry may start while the first load is still running. The test waits only on the
        // loading flag, so it passes only if the flag stays set until the five latest articles
        // have arrived.
        viewModel.retry()
        idleUntil { !viewModel.isLoading.value }
        assertEquals(5, viewModel.articlesByTab[ArticleTab.LATEST]?.size)
    }
}
