package com.gardenor.food.article.full

import android.content.Context
import app.network.idleUntil
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.network.ArticleApi
import app.network.TestBackend
import article.ArticleStoreFactory
import article.RelatedArticlesStoreFactory
import com.gardenor.food.ads.testAdManager
import com.gardenor.food.ads.testPremiumManager
import com.gardenor.food.article.full.ArticleViewModel.ArticleState
import com.gardenor.food.article.full.pager.ArticlePagerViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.db.InMemoryDatabase
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightArticle
import com.gardenor.food.tagging.source.ArticleSource
import com.gardenor.food.util.PendingRecipes
import com.google.common.collect.ImmutableMap
import datasource.ArticleDataSource
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import premium.PremiumAdHelper

/** The article screen's job: the pager opens at the chosen article; a page loads its article from the backend. */
@RunWith(RobolectricTestRunner::class)
class ArticleViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    @get:Rule val db = InMemoryDatabase()
    private val database = db.database


    private fun articleViewModel(info: ItemInfo.Single<*>): ArticleViewModel {
        val api = backend.api(context, ArticleApi::class.java)
        return ArticleViewModel(
            context,
            ArticleStoreFactory.create(context, api),
            database.articleDao(),
            RelatedArticlesStoreFactory.create(context, api),
            testAdManager(context),
            PremiumAdHelper(testPremiumManager(context)),
            SavedStateHandle(mapOf("info" to info)),
        )
    }

    @Test
    fun thePagerOpensAtTheChosenArticleWhichShowsAsPassedAtOnce() {
        val light = LightArticle(202, "How to temper chocolate")
        val opened = ItemInfo.Multiple.Fixed.Data<AbstractArticle>(202, ArticleSource.HOME, listOf(LightArticle(201, "Five soups for winter"), light), null)
        val (dataKey, data) = PendingRecipes.store(opened)
        val pager = ArticlePagerViewModel(ArticleDataSource(ImmutableMap.of<Any, Any>(), ImmutableMap.of<Any, Any>()), SavedStateHandle(mapOf("info" to data, "dataKey" to dataKey)))
        pager.init()
        idleUntil { pager.pendingItems.isNotEmpty() }
        assertEquals(listOf(201L, 202L), pager.pendingItems.map { it.id })
        assertEquals(1, pager.selectedIndex)

        val page = articleViewModel(pager.pendingItems[1])
        // The light article handed over shows at once, while the full one loads.
        assertEquals(ArticleState.Partial(light), page.state.value)
        idleUntil { page.state.value is ArticleState.Loaded }
        assertEquals("How to temper chocolate", (page.state.value as ArticleState.Loaded).article.title)
    }

    @Test
    fun anArticleTheBackendDoesNotKnowEndsInTheErrorState() {
        val page = articleViewModel(ItemInfo.Single.Id<AbstractArticle>(999, ArticleSource.ARTICLE, null))
        assertEquals(ArticleState.Loading(999), page.state.value)
        idleUntil { page.state.value is ArticleState.Error }
        assertEquals(999L, page.state.value.id)
    }
}
