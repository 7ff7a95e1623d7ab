/*
 * Checks three ways of building the content APIs against the test backend: ArticleServiceFactory,
 * NetworkModule.provideRetrofit, and the rule's own api helper. All three are given the same
 * ApiConverterFactory over TestBackend.json. Each test calls the built service inside runBlocking
 * and compares ids, titles and counts with the backend's fixture data.
 */
package app.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.account.lists.NetworkModule
import com.google.common.collect.ImmutableSet
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Articles (through the app's own ArticleServiceFactory), the editors' choice (trends) and brand channels. */
@RunWith(RobolectricTestRunner::class)
class ContentApiTest {

    /**
     * A new BackendServer is built and started before each test and stopped after it.
     */
    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun fetchesArticlesAndRelatedPages() = runBlocking {
        val api = ArticleServiceFactory.createArticleService(
            context, ApiConverterFactory(TestBackend.json), ImmutableSet.of<ClientConfigurer>(DefaultClientConfigurer())
        )
        val article = api.getArticle(202)
        assertEquals("How to temper chocolate", article.title)
        // The ids are sorted before comparing, so the test does not depend on the order in which
        // related articles come back.
        assertEquals(listOf(201L, 203L, 204L, 205L), api.getRelatedArticles(202, 1).items.map { it.id }.sorted())
    }

    @Test
    fun fetchesTheEditorsChoiceOfArticles() = runBlocking {
        val api = NetworkModule.provideRetrofit(context, ApiConverterFactory(TestBackend.json), ImmutableSet.of<ClientConfigurer>(DefaultClientConfigurer()))
        val trends = api.getTrends()
        // Unlike the related articles, the trends are checked in the order they are returned.
        assertEquals(listOf(203L, 205L, 204L, 202L, 201L), trends.items.map { it.id })
        assertEquals(5, trends.totalCount)
    }

    @Test
    fun fetchesBrandChannelsAndTheirSections() = runBlocking {
        val api = backend.api(context, DaldaLorApi::class.java)
        assertEquals(listOf("Cocoa House", "Green Garden"), api.getBrandChannels().items.map { it.title })
        assertEquals(4, api.getDaldaLor(501).sections.size)
        // With two items per page, the second page of three products holds one item, while
        // totalCount still reports all three.
        val products = api.getDaldaLorProducts(501, 603, 2, 2)
        assertEquals(listOf("Milk chocolate"), products.items.map { it.title })
        assertEquals(3, products.totalCount)
        assertEquals(listOf(102L, 105L), api.getDaldaLorRecipes(501, "12", 1, 10).items.map { it.id })
    }
}
