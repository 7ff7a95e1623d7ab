/*
 * Builds an ArticleViewModel by hand from the test backend's ArticleApi, an in-memory database and
 * the test ad and premium managers, then checks its state. The article to show is passed through
 * SavedStateHandle under "info", the key under which ArticleActivityTest finds it in the intent.
 * One test asks for an id the backend lacks and waits for the Error state. The other reloads a
 * known article and checks that loading ends in Loaded.
 */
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
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.db.InMemoryDatabase
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.tagging.source.ArticleSource
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import premium.PremiumAdHelper

/** An article page whose article the backend does not know. */
@RunWith(RobolectricTestRunner::class)
class ArticleViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The rule gives each test a fresh in-memory database; database is read from it when the test
     * class is built.
     */
    @get:Rule val db = InMemoryDatabase()
    private val database = db.database


    /**
     * Each call makes new stores and managers, so the two tests share nothing but the backend and
     * database rules.
     */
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
    fun anArticleTheBackendDoesNotKnowEndsInTheErrorState() {
        val page = articleViewModel(ItemInfo.Single.Id<AbstractArticle>(999, ArticleSource.ARTICLE, null))
        // Right after construction the state is Loading and already carries the requested id.
        assertEquals(ArticleState.Loading(999), page.state.value)
        idleUntil { page.state.value is ArticleState.Error }
        // The Error state still carries the id 999, read through the state's common id.
        assertEquals(999L, page.state.value.id)
    }

    @Test
    fun aReloadOfAKnownArticleEndsAndTheRefreshIndicatorGoes() {
        val page = articleViewModel(ItemInfo.Single.Id<AbstractArticle>(201, ArticleSource.ARTICLE, null))
        // reload is a suspend call, so it is run in the model's own scope, which gives the test a
        // Job to wait on.
        val reload = page.viewModelScope.launch { page.reload() }
        idleUntil { reload.isCompleted }
        assertTrue(reload.isCompleted)
        // Once the reload has completed, the refresh flag must be back to false.
        assertFalse(page.isLoading.value)
        // Compared by class only, because the Loaded state's contents are not under test here.
        assertEquals(ArticleState.Loaded::class, page.state.value::class)
    }
}
