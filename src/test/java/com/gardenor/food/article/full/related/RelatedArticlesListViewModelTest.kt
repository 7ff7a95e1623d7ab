package com.gardenor.food.article.full.related

import android.content.Context
import app.network.idleUntil
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.network.ArticleApi
import app.network.TestBackend
import article.RelatedArticlesStoreFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RelatedArticlesListViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun viewModel(id: Any) = RelatedArticlesListViewModel(
        RelatedArticlesStoreFactory.create(context, backend.api(context, ArticleApi::class.java)),
        SavedStateHandle(mapOf("id" to id)),
    )


    @Test
    fun anArticleListsTheArticlesRelatedToIt() {
        // Saved as an Int, as a deeplink's extras may give it: read as the article's id all the same.
        val viewModel = viewModel(202)
        viewModel.init()
        idleUntil { viewModel.hasLoadedOnce.value }

        val items = viewModel.itemsFlow.value.mapNotNull { it.content as? com.gardenor.food.model.LightArticle }
        // The chocolate article shares no tag with another one: the others come, the article itself does not.
        assertEquals(setOf(201L, 203L, 204L, 205L), items.map { it.id }.toSet())
        assertNull(viewModel.error.value)
    }
}
